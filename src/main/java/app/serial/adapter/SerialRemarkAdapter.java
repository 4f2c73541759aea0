/*
 * Lists registered products as rows with a serial number and an editable remark, and sends a
 * changed remark to the server. Each bind resets the row to read-only and wires two buttons: the
 * edit button unlocks the field, and the save button is handled by SerialRemarkClickListener. That
 * listener checks the typed text, then posts it through the Retrofit service together with the
 * stored user_id. Its nested observer then either updates the product, returns the row to
 * read-only and drops the current user's cached product list, or shows a failure toast.
 */
package app.serial.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.base.ThreadSwitchViewModel;
import app.common.BaseResponse;
import app.common.product.RegisteredProduct;

import app.util.AppPreferences;
import app.util.CacheHolder;
import app.util.ToastUtil;

import app.util.AppUtils;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.network.retrofitService.RetrofitClient;
import com.renvenix.bossassistant.network.retrofitService.solridex.SolriDexService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SerialRemarkAdapter extends RecyclerView.Adapter {

    /**
     * Backing list read on every bind; a null list is reported as zero rows by getItemCount.
     */
    public List<RegisteredProduct> items;
    /**
     * Filled lazily from the parent in onCreateViewHolder; the save listener and its observer read
     * it for toasts and preferences, so it is set once any row has been created.
     */
    public Context context;

    public SerialRemarkAdapter(List<RegisteredProduct> products) {
        this.items = products;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first parent's context is kept; later calls reuse it.
        if (context == null) {
            context = parent.getContext();
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_serial, parent, false);
        return new SerialRemarkViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        SerialRemarkViewHolder holder = (SerialRemarkViewHolder) rawHolder;
        RegisteredProduct product = items.get(position);
        holder.serialView.setText(product.getSerialNo());
        // A null or empty remark clears the field so a recycled row does not keep the text of the
        // product it showed before.
        if (!TextUtils.isEmpty(product.getRemark())) {
            holder.remarkEdit.setText(product.getRemark());
        } else {
            holder.remarkEdit.setText("");
        }
        // A recycled holder may still be in edit mode for the product it showed before.
        holder.remarkEdit.setEnabled(false);
        holder.saveButton.setVisibility(View.GONE);
        holder.editButton.setVisibility(View.VISIBLE);
        // A new listener on each bind replaces the one set for the row's earlier product, so a
        // click always acts on the holder as bound now.
        holder.editButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.remarkEdit.setEnabled(true);
                        // Puts the cursor after the existing remark so typing continues it.
                        holder.remarkEdit.setSelection(holder.remarkEdit.getText().length());
                        holder.editButton.setVisibility(View.GONE);
                        holder.saveButton.setVisibility(View.VISIBLE);
                    }
                }
        );
        // The save listener captures this bind's product, so a rebind to another product installs
        // a new listener rather than saving into the old one.
        holder.saveButton.setOnClickListener(new SerialRemarkClickListener(this, holder, product));
    }

    public class SerialRemarkViewHolder extends RecyclerView.ViewHolder {
        public TextView serialView;
        public EditText remarkEdit;
        public ImageView editButton;
        public ImageView saveButton;
        public SerialRemarkViewHolder(View itemView) {
            super(itemView);
            serialView = itemView.findViewById(R.id.tv_serial);
            remarkEdit = itemView.findViewById(R.id.et_reamrk);
            editButton = itemView.findViewById(R.id.iv_edit);
            saveButton = itemView.findViewById(R.id.iv_save);
        }
    }

    /**
     * Saves one row's remark: empty input is refused, an unchanged remark just leaves edit mode,
     * and a request goes out only when isNetworkConnected returns true.
     */
    public class SerialRemarkClickListener implements View.OnClickListener {

        /**
         * Captured at bind time; the observer reaches the context, the row's views and the product
         * through these fields.
         */
        public final SerialRemarkAdapter adapter;
        public final SerialRemarkViewHolder holder;
        public final RegisteredProduct product;

        public SerialRemarkClickListener(SerialRemarkAdapter adapter,
                                         SerialRemarkViewHolder holder,
                                         RegisteredProduct product) {
            this.adapter = adapter;
            this.holder = holder;
            this.product = product;
        }

        @Override
        public void onClick(View v) {
            // Read from the field at click time rather than from the product, so it holds whatever
            // the user typed.
            String newRemark = holder.remarkEdit.getText().toString();
            if (TextUtils.isEmpty(newRemark)) {
                ToastUtil.showToast(adapter.context, R.string.remark_empty);
                return;
            }
            // The comparison is exact, and a null stored remark never equals the non-empty text,
            // so a product's first remark is always sent.
            if (newRemark.equals(product.getRemark())) { // remark not changed
                holder.remarkEdit.setEnabled(false);
                holder.saveButton.setVisibility(View.GONE);
                holder.editButton.setVisibility(View.VISIBLE);
                return;
            }

            if (!AppUtils.isNetworkConnected(adapter.context)) {
                ToastUtil.showToast(adapter.context, R.string.net_conn_error);
                return;
            }
            // The request carries the serial number, the user_id from preferences and the new
            // text, and is wrapped by applySchedulers before RemarkUpdateObserver subscribes.
            ThreadSwitchViewModel.applySchedulers(RetrofitClient.getInstance()
                    .getService(SolriDexService.class)
                    .modifySerialRemark(product.getSerialNo(),
                            AppPreferences.getInstance(adapter.context).getString("user_id"),
                            newRemark))
                    .subscribe(new RemarkUpdateObserver(this, newRemark));
        }

        /**
         * Handles the reply for one save; it keeps the submitted text, so the product receives
         * exactly what was sent even if the field changes meanwhile.
         */
        public class RemarkUpdateObserver implements Observer<BaseResponse> {

            public final SerialRemarkClickListener listener;
            public final String remark;

            public RemarkUpdateObserver(SerialRemarkClickListener listener, String remark) {
                this.listener = listener;
                this.remark = remark;
            }

            /**
             * The disposable is not stored, so nothing here cancels the request.
             */
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(BaseResponse response) {
                if (listener.holder != null) {
                    // Product and row change only on a success response; otherwise the field stays
                    // editable with the typed text so the user can save again.
                    if (response.isSuccess()) {
                        listener.product.setRemark(remark);
                        listener.holder.remarkEdit.setEnabled(false);
                        listener.holder.saveButton.setVisibility(View.GONE);
                        listener.holder.editButton.setVisibility(View.VISIBLE);
                        // drop the cached entry of the current user
                        // Keyed by the same stored user_id that was sent with the request.
                        String userId = AppPreferences.getInstance(listener.adapter.context).getString("user_id");
                        // Removes only the current user's entry in productsByUser; lists cached
                        // under other user ids stay in place.
                        CacheHolder.instance.productsByUser.remove(userId);
                    } else {
                        ToastUtil.showToast(listener.adapter.context, R.string.modify_remark_failure);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener.holder != null) {
                    ToastUtil.showToast(listener.adapter.context, R.string.modify_remark_failure);
                }
            }

            @Override
            public void onComplete() {
            }
        }
    }
}
