/*
 * Hosts the login screen: it sets a plain container layout, runs the base view setup, and puts a
 * new LoginFragment into R.id.container.
 */
package com.renvenix.bossassistant.ui.login;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.base.BaseActivity;
import com.renvenix.bossassistant.ui.login.fragment.LoginFragment;

public class LoginActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        initViews();
        // The fragment is only added on a fresh start; on re-creation the FragmentManager restores
        // the fragment it already had, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.container, new LoginFragment());
            transaction.commit();
        }
    }
}
