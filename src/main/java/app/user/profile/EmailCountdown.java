/*
 * Drives the resend-code countdown on the email screen by connecting CodeCountdown's hooks to
 * ChangeEmailFragment's views. While the count runs, the verify-code button is disabled and the
 * countdown label is shown with the formatted seconds. When the count ends, the button is enabled
 * again and the label is hidden. Each hook returns early once the fragment is detached.
 */
package app.user.profile;

import android.view.View;
import android.widget.TextView;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.login.fragment.ChangeEmailFragment;

import app.util.timer.CodeCountdown;

public class EmailCountdown extends CodeCountdown {
    public final ChangeEmailFragment fragment;

    public EmailCountdown(ChangeEmailFragment fragment, TextView button) {
        super(button);
        this.fragment = fragment;
    }

    @Override
    public String getCountdownText(int seconds) {
        // Returns an empty label when detached, because getString needs the fragment to be
        // attached to its host.
        if (!fragment.isAdded())
            return "";
        return fragment.getString(R.string.set_verify_send, seconds);
    }

    @Override
    public void onCountdownFinish() {
        if (!fragment.isAdded()) return;
        if (fragment.verifyCodeButton != null) {
            fragment.verifyCodeButton.setEnabled(true);
            fragment.countDownText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCountdownStart() {
        if (!fragment.isAdded()) return;
        fragment.countDownText.setVisibility(View.VISIBLE);
        if (fragment.verifyCodeButton != null) {
            fragment.verifyCodeButton.setEnabled(false);
        }
    }
}
