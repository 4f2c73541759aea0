/*
 * Collects serial numbers from a loaded product list into the activity's dropdown. Only a SUCCESS
 * with a non-empty list changes anything. Each product's serial is appended to activity.serialNos
 * unless already present, so duplicates never enter, and the dropdown adapter is told to redraw.
 * Loading and error states are ignored, and this code never removes entries.
 */
package app.cache.diaginfo;

import androidx.annotation.Nullable;

import androidx.lifecycle.Observer;

import app.common.Resource;
import app.common.product.RegisteredProduct;

import com.renvenix.bossassistant.ui.diaginfo.DiagInfoActivity;

import java.util.List;

/**
 * @Description: 监听序列号列表
 */
public class SerialListObserver implements Observer<Resource<List<RegisteredProduct>>> {

    public final DiagInfoActivity activity;

    public SerialListObserver(DiagInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource<List<RegisteredProduct>> res) {
        //加载成功
        if (res.getStatus() == Resource.Status.SUCCESS) {
            List<RegisteredProduct> products = res.getData();
            if (products == null || products.isEmpty()) return;
            //添加到下拉列表
            for (int i = 0; i < products.size(); i++) {
                if (!activity.serialNos.contains(products.get(i).getSerialNo())) {
                    activity.serialNos.add(products.get(i).getSerialNo());
                }
                activity.serialNoAdapter.notifyDataSetChanged();
            }
        }
    }

}
