/*
 * Shows registered products as checkable rows of serial number and remark, keeping each product's
 * selected flag in step with its checkbox. The flag lives on the product, so it survives view
 * recycling and can be read back from items once the user has chosen. Tapping either the checkbox
 * or the whole row toggles it.
 */
package app.serial.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.product.RegisteredProduct;

import com.renvenix.bossassistant.R;

import java.util.List;

public class SerialSelectAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller; selection is written back into these same objects.
     */
    public List<RegisteredProduct> items;
    public Context context;

    public SerialSelectAdapter(List<RegisteredProduct> products) {
        this.items = products;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first parent's context is kept.
        if (context == null) {
            context = parent.getContext();
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_serial_select, parent, false);
        return new SerialSelectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        SerialSelectViewHolder holder = (SerialSelectViewHolder) rawHolder;
        RegisteredProduct product = items.get(position);
        holder.serialView.setText(product.getSerialNo());
        // A null or empty remark clears the text so a recycled row shows nothing from its previous
        // product.
        if (!TextUtils.isEmpty(product.getRemark())) {
            holder.remarkView.setText(product.getRemark());
        } else {
            holder.remarkView.setText("");
        }
        // Checked state is restored from the product on every bind because holders are recycled;
        // the previous product's listener is removed first so the restore does not reach it.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(product.isSelected());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                product.setSelected(isChecked);
            }
        });
        // A row tap flips the flag first and then sets the checkbox, whose listener writes the
        // same value back, so both routes leave product and box agreeing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                product.setSelected(!product.isSelected());
                holder.checkBox.setChecked(product.isSelected());
            }
        });
    }

    public class SerialSelectViewHolder extends RecyclerView.ViewHolder {
        public TextView serialView;
        public TextView remarkView;
        public CheckBox checkBox;
        public SerialSelectViewHolder(View itemView) {
            super(itemView);
            serialView = itemView.findViewById(R.id.tv_serial);
            remarkView = itemView.findViewById(R.id.tv_remark);
            checkBox = itemView.findViewById(R.id.cb_serial);
        }
    }
}
