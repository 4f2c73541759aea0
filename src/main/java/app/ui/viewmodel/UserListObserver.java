/*
 * Turns a user-list response into states on the view model's userListResult. Subscribing sets
 * loading, and a stream error or a failed response code becomes an error. A successful list
 * becomes a success after each sub-account is marked valid or not against the server's time.
 */
package app.ui.viewmodel;

import util.ErrorUtils;

import app.common.ApiError;
import app.common.Resource;
import app.login.SubUser;
import app.login.UserListResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class UserListObserver implements Observer<UserListResponse> {
    public final UserViewModel viewModel;

    public UserListObserver(UserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(Disposable d) {
        viewModel.userListResult.setLoading();
    }

    @Override
    public void onError(Throwable e) {
        // 请求失败
        Resource<List<SubUser>> resource = viewModel.userListResult.getResource();
        viewModel.userListResult.setValue(resource.error(e));
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(UserListResponse response) {
        if (response == null) {
            return;
        }

        if (response.isSuccess()) {
            // 设置账户列表的数据
            if (response.getUserList() != null) {
                for (SubUser user : response.getUserList()) {
                    // 判断账户是否有效
                    user.setValid(user.getEndTime() >= response.getServerTime());
                }
                viewModel.userListResult.setSuccess(response.getUserList());
            }
        } else {
            // 请求错误
            ErrorUtils.postError(viewModel.userListResult, new ApiError(response.getCode()));
        }
    }
}
