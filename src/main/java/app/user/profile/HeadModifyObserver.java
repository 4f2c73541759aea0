/*
 * Reports the result of a profile-picture change to a PersonInformationFragment. The loading
 * dialog opens on subscribe and closes on a reply or an error. A reply then shows a success or
 * failure toast, and an error goes to the fragment's error display. A reply or error that arrives
 * after the fragment is detached is ignored and leaves the UI untouched.
 */
package app.user.profile;


import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.login.fragment.PersonInformationFragment;

import app.common.BaseResponse;

import app.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HeadModifyObserver implements Observer<BaseResponse<Object>> {
    public final PersonInformationFragment fragment;

    public HeadModifyObserver(PersonInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        fragment.showLoadDialog();
    }

    @Override
    public void onNext(BaseResponse<Object> response) {
        if (!fragment.isAdded())
            return;
        fragment.dismissLoadDialog();
        // A null response counts as failure.
        ToastUtil.showToast(fragment.context, response != null && response.isSuccess()
                ? R.string.modify_head_success : R.string.modify_head_failure);
    }

    @Override
    public void onError(Throwable e) {
        if (!fragment.isAdded())
            return;
        fragment.dismissLoadDialog();
        fragment.showError(0, e);
    }

    @Override
    public void onComplete() {

    }
}
