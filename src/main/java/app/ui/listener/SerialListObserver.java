/*
 * Binds the serial-list resource to the serial fragment. LOADING shows the dialog. SUCCESS closes
 * it and hands the list to the adapter. ERROR closes it and reports through showError.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.renvenix.bossassistant.ui.more.fragment.SerialFragment;

import app.common.Resource;
import app.common.product.RegisteredProduct;

import java.util.List;

public class SerialListObserver implements Observer<Resource<List<RegisteredProduct>>> {
    public final SerialFragment fragment;

    public SerialListObserver(SerialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Resource<List<RegisteredProduct>> listResource) {
        // 按状态分发：成功、失败、加载中
        switch (listResource.getStatus()) {
            case LOADING: {
                fragment.showLoadDialog();
                break;
            }
            case SUCCESS: {
                fragment.dismissLoadDialog();
                // The fragment's list and the adapter's items become the same object, and
                // notifyDataSetChanged redraws it; null data is passed on as is.
                fragment.serialList = listResource.getData();
                fragment.adapter.items = fragment.serialList;
                fragment.adapter.notifyDataSetChanged();
                break;
            }
            case ERROR: {
                fragment.dismissLoadDialog();
                fragment.showError(2012141, listResource.getError());
                break;
            }
        }
    }
}
