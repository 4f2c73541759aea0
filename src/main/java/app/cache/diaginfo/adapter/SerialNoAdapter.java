/*
 * Backs the serial number dropdown with a plain list of strings. getView builds the selected-item
 * view from item_serial_num_drapdown, and getDropDownView inflates item_serial_num for popup rows.
 * Both reuse convertView and cache the TextView in a holder kept as the view's tag.
 */
package app.cache.diaginfo.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.bossassistant.R;

import java.util.List;

public class SerialNoAdapter extends BaseAdapter {
    // 序列号集合
    public List<String> serialNos;

    public SerialNoAdapter(List<String> serialNos) {
        this.serialNos = serialNos;
    }

    @Override
    public int getCount() {
        return serialNos == null ? 0 : serialNos.size();
    }

    @Override
    public Object getItem(int position) {
        return serialNos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so an id stays tied to an item only while the list order
        // does not change.
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SerialNoViewHolder holder;
        // 获得ViewHolder对象
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_serial_num_drapdown, parent, false);
            holder = new SerialNoViewHolder();
            // The inflated layout root is itself the TextView, so it is cast directly.
            holder.label = (TextView) convertView;
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder that was tagged on it when it was
            // inflated.
            holder = (SerialNoViewHolder) convertView.getTag();
        }
        // 拿出实体类对象
        String item = serialNos.get(position);
        holder.label.setText(item);

        // With exactly one serial in the list, the label's compound drawables are removed.
        if (getCount() == 1) {
            holder.label.setCompoundDrawables(null, null, null, null);
        }

        return convertView;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        SerialNoViewHolder holder;
        // 获得ViewHolder对象
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_serial_num, parent, false);
            holder = new SerialNoViewHolder();
            holder.label = (TextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (SerialNoViewHolder) convertView.getTag();
        }
        // 拿出实体类对象
        String item = serialNos.get(position);
        holder.label.setText(item);

        return super.getDropDownView(position, convertView, parent);
    }

    public class SerialNoViewHolder {
        public TextView label;
    }
}
