/*
 * Copies the checked role button into the fragment's role field: the worker button gives 0 and the
 * manager button gives 1.
 */
package app.ui.listener;

import android.widget.RadioGroup;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.more.fragment.AddSubUserFragment;

public class AddSubUserRoleListener implements RadioGroup.OnCheckedChangeListener {
    public final AddSubUserFragment fragment;

    public AddSubUserRoleListener(AddSubUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any other checked id, such as -1 when the group is cleared, leaves role unchanged.
        switch (checkedId) {
            case R.id.rb_role_worker: //员工
                fragment.role = 0;
                break;
            case R.id.rb_role_manager: //经理
                fragment.role = 1;
                break;
        }
    }
}
