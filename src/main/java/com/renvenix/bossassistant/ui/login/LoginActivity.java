package com.renvenix.bossassistant.ui.login;

import android.os.Bundle;

import b.l.a.h_2;
import b.l.a.p;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.base.BaseActivity;
import com.renvenix.bossassistant.ui.login.fragment.LoginFragment;

public class LoginActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        initViews();
        // Runs only on first creation. After recreation the fragment manager restores its
        // fragments itself, so repeating this would stack a second LoginFragment.
        if (savedInstanceState == null) {
            h_2 manager = (h_2) getSupportFragmentManager();
            p transaction = new b.l.a.a_2(manager);
            transaction.g(R.id.container, new LoginFragment());
            transaction.d();
        }
    }
}
