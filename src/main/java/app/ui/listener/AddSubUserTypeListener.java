/*
 * Switches the add-sub-account form between linking an existing account and creating a new one as
 * the type group changes. Each choice puts its own hints on the username and password inputs and
 * shows or hides the confirm-password input. It also writes userType on the fragment: 0 for an
 * existing account and 1 for a new one.
 */
package app.ui.listener;

import android.view.View;
import android.widget.RadioGroup;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.more.fragment.AddSubUserFragment;

public class AddSubUserTypeListener implements RadioGroup.OnCheckedChangeListener {
    public final AddSubUserFragment fragment;

    public AddSubUserTypeListener(AddSubUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_user_golo: { // 已有账户
                // setError shows the hint for the chosen type beside each input and replaces the
                // text set by the other branch.
                fragment.usernameInput.setError(fragment.context.getString(R.string.input_exits_username));
                fragment.passwordInput.setError(fragment.context.getString(R.string.input_exits_password));
                fragment.confirmPasswordInput.setVisibility(View.GONE);
                fragment.userType = 0;
                break;
            }
            case R.id.rb_user_sub: { // 子账户
                fragment.usernameInput.setError(fragment.context.getString(R.string.user_name_format));
                fragment.passwordInput.setError(fragment.context.getString(R.string.password_word_format));
                fragment.confirmPasswordInput.setVisibility(View.VISIBLE);
                fragment.userType = 1;
                break;
            }
        }
    }
}
