/*
 * Fills the modify-sub-account screen each time the sub-account LiveData changes. It stores the
 * value on the fragment, where the role and time listeners later edit it. It then shows the name,
 * end time, role and remark, and greys the end time when isValid is false.
 */
package app.ui.listener;

import android.widget.RadioButton;

import app.util.AppUtils;
import androidx.lifecycle.Observer;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.more.fragment.ModifySubUserFragment;

import app.login.SubUser;

/**
 * 子账户详情的观察者
 */
public class ModifySubUserDetailObserver implements Observer<SubUser> {
    public final ModifySubUserFragment fragment;

    public ModifySubUserDetailObserver(ModifySubUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(SubUser subUser) {
        // The field is replaced even with null, and the listeners that call setRole and setEndTime
        // need a non-null value here first.
        fragment.subUser = subUser;
        if (fragment.subUser != null) {
            fragment.nameText.setText(subUser.getSubName());
            // An end time of 0 or less leaves the previous text in place.
            if (fragment.subUser.getEndTime() > 0) {
                fragment.endTimeText.setText(AppUtils.formatTime(fragment.subUser.getEndTime(),
                        fragment.getString(R.string.format_time_1)));
            }
            if (!fragment.subUser.isValid()) {
                fragment.endTimeText.setTextColor(fragment.context.getResources().getColor(R.color.text_gray));
            } else {
                fragment.endTimeText.setTextColor(fragment.context.getResources().getColor(R.color.text_normal));
            }
            // Every role other than 1 checks the worker button.
            RadioButton radioButton = fragment.subUser.getRole() == 1 ? fragment.managerRadio : fragment.workerRadio;
            radioButton.setChecked(true);
            fragment.remarkInput.setText(fragment.subUser.getRemarkName());
        }
    }
}
