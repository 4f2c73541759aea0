/*
 * Drives the sub-account list screen from the user-list resource. LOADING shows the dialog and
 * every other status closes it. ERROR goes to showError, and SUCCESS replaces the contents of the
 * fragment's users list before refreshing the adapter.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.renvenix.bossassistant.ui.more.fragment.UserTypeManagerFragment;

import app.common.Resource;
import app.login.SubUser;

import java.util.List;

public class UserTypeListObserver implements Observer<Resource<List<SubUser>>> {
    public final UserTypeManagerFragment fragment;

    public UserTypeListObserver(UserTypeManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Resource<List<SubUser>> listResource) {
        // 按状态分发：成功、失败、加载中、结束加载
        switch (listResource.getStatus()) {
            case LOADING: {
                fragment.showLoadDialog();
                break;
            }
            case ERROR: {
                fragment.dismissLoadDialog();
                fragment.showError(2009231, listResource.getError());
                break;
            }
            case SUCCESS: {
                fragment.dismissLoadDialog();
                // The users list is cleared and refilled in place rather than replaced; addAll
                // throws if the data is null.
                fragment.users.clear();
                fragment.users.addAll(listResource.getData());
                fragment.adapter.notifyDataSetChanged();
                break;
            }
            // COMPLETE only ends loading and leaves the data unchanged.
            case COMPLETE: {
                fragment.dismissLoadDialog();
                break;
            }
        }
    }
}
