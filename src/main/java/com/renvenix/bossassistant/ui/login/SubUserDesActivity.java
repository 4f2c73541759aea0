/*
 * Hosts SubUserDesFragment in the shared container layout after the base view setup.
 */
package com.renvenix.bossassistant.ui.login;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.base.BaseActivity;
import com.renvenix.bossassistant.ui.login.fragment.SubUserDesFragment;

public class SubUserDesActivity extends BaseActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_fragment_container);
    initViews();
    // The fragment is only added when there is no saved state, because after re-creation the
    // FragmentManager puts the old fragment back itself.
    if (savedInstanceState == null) {
      FragmentManager manager = getSupportFragmentManager();
      FragmentTransaction transaction = manager.beginTransaction();
      transaction.replace(R.id.container, new SubUserDesFragment());
      transaction.commit();
    }
  }
}
