/*
 * Uses NormalWebActivity's page display and, after the base setup in super.onCreate, sets the
 * report title as the screen title.
 */
package com.renvenix.bossassistant.ui.report;

import android.os.Bundle;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.base.NormalWebActivity;

/**
 * 诊断报告页面：显示 extra "url" 的网页
 */
public class ReportActivity extends NormalWebActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.report_title);
    }
}
