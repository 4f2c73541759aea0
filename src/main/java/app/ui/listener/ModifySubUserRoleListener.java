/*
 * Writes the checked role straight into the fragment's loaded sub-account: 0 for worker and 1 for
 * manager.
 */
package app.ui.listener;

import android.widget.RadioGroup;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.more.fragment.ModifySubUserFragment;

/**
 * 设置子账户角色的监听器
 *
 */
public class ModifySubUserRoleListener implements RadioGroup.OnCheckedChangeListener {
    public final ModifySubUserFragment fragment;

    public ModifySubUserRoleListener(ModifySubUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_role_worker: //员工
                // fragment.subUser must be non-null when a role button is checked, or this call
                // throws.
                fragment.subUser.setRole(0);
                break;
            case R.id.rb_role_manager: //经理
                fragment.subUser.setRole(1);
                break;
        }
    }
}
