/*
 * Screen that hosts a NormalWebFragment in its container and passes the intent extras on as the
 * fragment's arguments; start builds that intent with url and title extras.
 */
package com.renvenix.bossassistant.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvenix.bossassistant.R;

/**
 * 通用显示网页的页面
 */

public class NormalWebActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        // Header views are bound after the layout is set.
        initViews();

        // On recreation the fragment manager restores the fragment itself, so the fragment is
        // added only on a fresh start, which avoids a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = new NormalWebFragment();
            fragment.setArguments(getIntent().getExtras());
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commit();
        }
    }


    public static void start(Context context, String url,String title) {
        Intent it = new Intent(context, NormalWebActivity.class);
        it.putExtra("url", url);
        it.putExtra("title", title);
        context.startActivity(it);
    }
}
