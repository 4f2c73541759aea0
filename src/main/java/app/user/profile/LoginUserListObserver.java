/*
 * Takes the sub-user list fetched during login and, when it has entries, records the account in
 * AppPreferences and then continues the login with attemptLogin(false). An empty or missing list
 * shows a toast, closes the dialog and stops. The first sub-user supplies the main user id and the
 * role. The role decides whether its serial numbers are stored as the managed set or cleared. No
 * loading dialog is opened in onSubscribe, only closed here and in onError.
 */
package app.user.profile;

import android.text.TextUtils;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.login.fragment.LoginFragment;

import app.login.SubUser;
import app.login.UserListResponse;

import app.util.AppPreferences;
import app.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LoginUserListObserver implements Observer<UserListResponse> {
    public final LoginFragment fragment;

    public LoginUserListObserver(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(UserListResponse userListResponse) {
        if (!fragment.isAdded()) return;
        // A null response, a null list and an empty list all take the else branch.
        if (userListResponse != null && userListResponse.getUserList() != null && userListResponse.getUserList()
                .size() > 0) {
            //设置主账号
            SubUser subUser = userListResponse.getUserList().get(0);
            AppPreferences.getInstance(fragment.context).putString("main_user_id",
                    subUser.getMainUserId());
            //设置用户登录类型
            AppPreferences.getInstance(fragment.context).putInt("account_type", 1);
            //设置用户系统模式
            if (subUser.getRole() == 1) {
                // Role 1 stores the sub-user's serial numbers, with a null or empty value stored
                // as an empty string. Any other role stores role 0 and clears the serial numbers.
                AppPreferences.getInstance(fragment.context).putInt("user_role", 1);
                String serialNos = subUser.getSerialNos();
                String managerSns = TextUtils.isEmpty(serialNos) ? "" : serialNos;
                AppPreferences.getInstance(fragment.context).putString("manager_sns", managerSns);
            } else {
                AppPreferences.getInstance(fragment.context).putInt("user_role", 0);
                AppPreferences.getInstance(fragment.context).putString("manager_sns", "");
            }

            // Called only after the main user id, the account type, the role and the serial
            // numbers have been written.
            fragment.attemptLogin(false);

        } else {
            ToastUtil.showToast(fragment.context, R.string.cur_not_sub_user);
            // The loading dialog is dismissed here on this path, and in onError.
            fragment.dismissLoadDialog();
        }

    }

    @Override
    public void onError(Throwable throwable) {
        if (!fragment.isAdded())
            return;
        fragment.dismissLoadDialog();
        fragment.showError(0, throwable);
    }

    @Override
    public void onComplete() {

    }
}
