package app.core.base.ui.user.profile;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.renvenix.bossassistant.ui.login.fragment.ChangeEmailFragment;

/**
 * Enables the bind email button while the verify code field holds text.
 */
public class EmailVerifyCodeWatcher implements TextWatcher {
    public final ChangeEmailFragment fragment;

    public EmailVerifyCodeWatcher(ChangeEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.confirmEmailButton.setEnabled(!TextUtils.isEmpty(s));
    }
}
