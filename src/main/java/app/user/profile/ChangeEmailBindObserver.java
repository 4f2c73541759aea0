/*
 * Handles the reply to an email-binding request made from a ChangeEmailFragment. The loading
 * dialog opens on subscribe and closes on a reply or an error. A successful reply shows a success
 * toast, a failed reply shows a message chosen from its code, and an error goes to the fragment's
 * general error display. Any reply or error that arrives after the fragment is detached is
 * dropped, so no UI is touched.
 */
package app.user.profile;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.login.fragment.ChangeEmailFragment;

import app.common.BaseResponse;

import app.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ChangeEmailBindObserver implements Observer<BaseResponse<Object>> {
    public final ChangeEmailFragment fragment;

    public ChangeEmailBindObserver(ChangeEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        fragment.showLoadDialog();
    }

    @Override
    public void onNext(BaseResponse<Object> result) {
        if (!fragment.isAdded())
            return;
        fragment.dismissLoadDialog();
        if (result.isSuccess()) {
            ToastUtil.showToast(fragment.context, R.string.bind_email_success);
        } else {
            // The fragment's static helper maps the failure code to a message.
            ChangeEmailFragment.showBindEmailError(fragment, result.getCode());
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
