/*
 * Handles the save tap on the nickname screen. It copies the typed text into the fragment's
 * nickName field. If that text is not empty, it sends a new SessionData with only the nickname set
 * through the view model, and ChangePersonInfoObserver handles the reply. An empty entry shows a
 * toast and sends nothing.
 */
package app.user.profile;

import android.text.TextUtils;
import android.view.View;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.login.fragment.ChangePersonInfoFragment;

import app.login.SessionData;

import app.util.ToastUtil;

public class ChangePersonInfoClickListener implements View.OnClickListener {
    public final ChangePersonInfoFragment fragment;

    public ChangePersonInfoClickListener(ChangePersonInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.nickName = fragment.nicknameInput.getText().toString();
        if (!TextUtils.isEmpty(fragment.nickName)) {
            SessionData info = new SessionData();
            info.setNick_name(fragment.nickName);
            fragment.viewModel.modifyBaseInfo(info)
                    .subscribe(new ChangePersonInfoObserver(fragment));
        } else {
            ToastUtil.showToast(fragment.context, R.string.nick_name_empty);
        }

    }
}
