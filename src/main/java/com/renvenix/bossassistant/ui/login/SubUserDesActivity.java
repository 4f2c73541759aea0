package com.renvenix.bossassistant.ui.login;

import android.os.Bundle;

import b.l.a.h_2;
import b.l.a.p;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.base.BaseActivity;
import com.renvenix.bossassistant.ui.login.fragment.SubUserDesFragment;

public class SubUserDesActivity extends BaseActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_fragment_container);
    initViews();
    // Skipped when state is restored, because the framework re-attaches the fragment it already
    // held. Running this again would put a duplicate in the container.
    if (savedInstanceState == null) {
      SubUserDesFragment subUserDesFragment = new SubUserDesFragment();
      h_2 manager = (h_2) getSupportFragmentManager();
      p transaction = new b.l.a.a_2(manager);
      transaction.g(R.id.container, subUserDesFragment);
      transaction.d();
    }
  }
}
