package app.ui.listener;

import androidx.lifecycle.Observer;

import com.renvenix.bossassistant.ui.more.fragment.UserTypeManagerFragment;

import app.common.Resource;

import java.util.Collection;

public class UserTypeListObserver implements Observer {
    public final UserTypeManagerFragment fragment;

    public UserTypeListObserver(UserTypeManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        Resource listResource = (Resource) value;
        // 按状态的序号分发：1 成功，2 失败，3 加载中，4 结束加载
        switch (listResource.getStatus().ordinal()) {
            case 3: {
                fragment.showLoadDialog();
                break;
            }
            case 2: {
                fragment.dismissLoadDialog();
                fragment.showError(2009231, listResource.getError());
                break;
            }
            case 1: {
                fragment.dismissLoadDialog();
                // Cleared and refilled in place, so the adapter keeps the same fragment.users
                // instance. A null data value throws in addAll.
                fragment.users.clear();
                fragment.users.addAll((Collection) listResource.getData());
                fragment.adapter.notifyDataSetChanged();
                break;
            }
            // Ordinal 4 only ends loading and leaves the data unchanged.
            case 4: {
                fragment.dismissLoadDialog();
                break;
            }
        }
    }
}
