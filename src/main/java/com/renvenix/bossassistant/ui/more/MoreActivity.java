/*
 * Hosts a single fragment whose class name comes from the launching intent's "fname" extra,
 * placing it into R.id.container.
 */
package com.renvenix.bossassistant.ui.more;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.base.BaseActivity;

public class MoreActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        initViews();
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra("fname");
            // The fragment is created by class name, so "fname" must be the full name of a
            // Fragment subclass with a public no-argument constructor.
            Fragment fragment = Fragment.instantiate(this, name);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }
}
