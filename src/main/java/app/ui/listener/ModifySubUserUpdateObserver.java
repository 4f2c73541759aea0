/*
 * Shows the outcome of saving a modified sub-account. Success gives a toast. A failed response
 * code is wrapped in an ApiError and, like a stream error, passed to showError with one shared
 * code. Unlike the add observer, it does not check isAdded before touching the fragment and does
 * not pop the back stack.
 */
package app.ui.listener;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.more.fragment.ModifySubUserFragment;

import app.common.ApiError;
import app.common.BaseResponse;
import app.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Reports the result of an update. It shows no loading dialog; transport errors go to the
 * fragment's error handling.
 */
public class ModifySubUserUpdateObserver implements Observer<BaseResponse> {
    public final ModifySubUserFragment fragment;

    public ModifySubUserUpdateObserver(ModifySubUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        fragment.showError(2012121, e);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(BaseResponse baseResponse) {
        // A null response is dropped with no message.
        if (baseResponse == null) {
            return;
        }

        if (baseResponse.isSuccess()) {
            // 更新成功
            ToastUtil.showToast(fragment.context, R.string.update_sub_user_success);
        } else {
            // 请求错误
            fragment.showError(2012121,
                    new ApiError(baseResponse.getCode()));
        }
    }
}
