/*
 * Handles the reply to a request that emails a verification code. The loading dialog opens on
 * subscribe and closes on a reply or an error. On success it restarts the fragment's CodeCountdown
 * at 60 seconds, submits its task to the shared thread pool and shows a toast saying the code was
 * sent. On failure it shows a message chosen from the reply code, and an error goes to the
 * fragment's error display. Replies that arrive after the fragment detaches are dropped.
 */
package app.user.profile;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.login.fragment.ChangeEmailFragment;

import app.common.BaseResponse;

import app.util.ToastUtil;
import app.util.timer.CodeCountdown;
import app.util.timer.ThreadPoolManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SendEmailCodeObserver implements Observer<BaseResponse<Object>> {
    public final ChangeEmailFragment fragment;

    public SendEmailCodeObserver(ChangeEmailFragment fragment) {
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
            // Restart the 60 second resend countdown
            CodeCountdown countdown = fragment.countDownHelper;
            // The count is set before the task is submitted, so it already holds 60 by the time
            // the task can run.
            countdown.remainingSeconds.set(60);
            countdown.countdownFuture = ThreadPoolManager.getInstance().executor.submit(countdown.countdownTask);
            ToastUtil.showToast(fragment.context, R.string.verify_code_send_tips);
        } else {
            // The fragment's static helper maps the failure code to a message; the countdown is
            // not started.
            ChangeEmailFragment.showSendEmailCodeError(fragment, result.getCode());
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
