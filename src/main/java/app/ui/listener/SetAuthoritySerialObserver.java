/*
 * Loads the serial list into the set-authority screen and marks each product the sub-account
 * already has access to. It reads authorityData from SetAuthorityObserver, so that value must
 * arrive before a SUCCESS, or the loop throws. ERROR only closes the dialog and shows no message.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.renvenix.bossassistant.ui.more.fragment.SetAuthorityFragment;

import app.common.Resource;
import app.common.product.RegisteredProduct;

import java.util.List;

public class SetAuthoritySerialObserver implements Observer<Resource<List<RegisteredProduct>>> {
    public final SetAuthorityFragment fragment;

    public SetAuthoritySerialObserver(SetAuthorityFragment fragment) {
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
                fragment.serialList = listResource.getData();
                if (fragment.serialList != null && !fragment.serialList.isEmpty()) {
                    // 标记已有权限的序列号
                    for (RegisteredProduct product : fragment.serialList) {
                        // When the account has no serial list, every product is cleared. Otherwise
                        // matches are set selected and the rest keep whatever flag they had, so a
                        // product already flagged stays flagged.
                        if (fragment.authorityData.getSerialNos() != null) {
                            // contains compares serial strings with equals, so a match is exact
                            // and case-sensitive.
                            if (fragment.authorityData.getSerialNos().contains(product.getSerialNo())) {
                                product.setSelected(true);
                            }
                        } else {
                            product.setSelected(false);
                        }
                    }
                }
                fragment.adapter.items = fragment.serialList;
                fragment.adapter.notifyDataSetChanged();
                break;
            }
            case ERROR: {
                fragment.dismissLoadDialog();
                break;
            }
        }
    }
}
