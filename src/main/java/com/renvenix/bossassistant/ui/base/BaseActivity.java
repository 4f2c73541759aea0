/*
 * Base activity that locks portrait orientation and creates a DiagDateViewModel in onCreate, then
 * lets subclasses bind a shared toolbar header through initViews after setting their layout. The
 * header shows either title text or a month selector: setTitleText switches to the title, and
 * BaseFragment.showTitleView switches back. A click on the month label opens a month picker that
 * writes the chosen year and month into the view model and refreshes the label. A click on the
 * user icon opens MoreActivity with PersonInformationFragment.
 */
package com.renvenix.bossassistant.ui.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.common.date.DiagDate;
import app.diag.viewmodel.DiagDateViewModel;

import app.util.AppUtils;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.login.fragment.PersonInformationFragment;
import com.renvenix.bossassistant.ui.more.MoreActivity;

import java.util.Calendar;
import java.util.Date;

/**
 * 所有activity的基类
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public Toolbar toolbar;
    /**
     * Created in onCreate; the month picker callback writes the selected date into it, so it must
     * exist before the picker is used.
     */
    public DiagDateViewModel viewModel;
    public TextView titleView;
    /**
     * Built on the first month click and then reused for every later click.
     */
    public TimePickerView timePicker;
    public TextView monthView;
    public View monthLayout;
    public ImageView userIcon;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When the back stack has entries, the key press is consumed here and
            // never reaches super, so Back does not finish the activity.
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Must run after setContentView, since every view is looked up in the current layout. An
     * exception, such as one from a layout without a toolbar, is printed and stops the remaining
     * lookups, so later fields can stay null; updateUserIcon and setTitleText check for null.
     */
    public void initViews() {
        try {
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            titleView = findViewById(R.id.tv_title);
            monthView = findViewById(R.id.tv_title_month);
            monthLayout = findViewById(R.id.layout_month);
            monthView.setOnClickListener(this);
            // The label starts from a fresh DiagDate rather than from the view model's value.
            monthView.setText(new DiagDate().getShowTime());
            userIcon = findViewById(R.id.iv_user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateUserIcon() {
        if (userIcon != null) {
            userIcon.setVisibility(View.VISIBLE);
            // The icon depends on whether AppUtils reports the main account, and clicks on it go
            // to onClick.
            boolean mainUser = AppUtils.isMainAccount(this);
            userIcon.setImageResource(mainUser ? R.mipmap.ic_user_main : R.mipmap.ic_user_sub);
            userIcon.setOnClickListener(this);
        }
    }

    /**
     * Sends resource titles into the custom header instead of the action bar title, which
     * initViews turns off.
     */
    @Override
    public void setTitle(int titleId) {
        setTitleText(getString(titleId));
    }

    public void setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
            titleView.setVisibility(View.VISIBLE);
        }

        // Title and month selector are shown one at a time, so showing a title hides the month
        // layout.
        if (monthLayout != null) {
            monthLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user:
                Intent intent = new Intent(this, MoreActivity.class);
                intent.putExtra("fname", PersonInformationFragment.class.getName());
                startActivity(intent);
                break;
            case R.id.tv_title_month:
                if (timePicker == null) {
                    timePicker = AppUtils.createMonthPicker(this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            // Calendar.MONTH is zero-based, so picking March gives MONTH 2 and the
                            // view model receives month 3.
                            viewModel.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                            monthView.setText(viewModel.getDateLive().getValue().getShowTime());
                        }
                    });
                }
                timePicker.show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A ViewModelProvider scoped to this activity returns the same instance after a
        // configuration change.
        viewModel = new ViewModelProvider(this).get(DiagDateViewModel.class);
    }
}
