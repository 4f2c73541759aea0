/*
 * Holds the LiveData for one sub-account and the resource for the sub-account list. userListResult
 * is created with the view model, while userLiveData is created on the first getUserLiveData call.
 */
package app.ui.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.cache.base.ThreadSwitchViewModel;
import app.common.ResourceLiveData;
import app.login.SubUser;

import java.util.List;

public class UserViewModel extends ThreadSwitchViewModel {
    public MutableLiveData<SubUser> userLiveData;
    // ----------账户管理相关的属性开始-----------------------
    public ResourceLiveData<List<SubUser>> userListResult = new ResourceLiveData<>();
    public UserViewModel(Application application) {
        super(application);
    }


    /**
     * 获取子账户数据
     * @return 子账户的 LiveData
     */
    public MutableLiveData<SubUser> getUserLiveData() {
        // Repeated calls return the same instance, so all callers observe one value.
        if (userLiveData == null) {
            userLiveData = new MutableLiveData<>();
        }
        return userLiveData;
    }

}
