/*
 * Keeps the fragment's authorityData in step with the sub-account LiveData;
 * SetAuthoritySerialObserver reads it to mark the serials the account already holds.
 */
package app.ui.listener;

import androidx.lifecycle.Observer;

import com.renvenix.bossassistant.ui.more.fragment.SetAuthorityFragment;

import app.login.SubUser;

public class SetAuthorityObserver implements Observer<SubUser> {
    public final SetAuthorityFragment fragment;

    public SetAuthorityObserver(SetAuthorityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(SubUser subUser) {
        fragment.authorityData = subUser;
    }
}
