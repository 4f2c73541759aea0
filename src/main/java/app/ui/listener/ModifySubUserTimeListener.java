/*
 * Handles a date picked for a sub-account's end time. It stores the epoch milliseconds on the
 * fragment's sub-account and shows the same instant formatted with the format_time_1 pattern.
 */
package app.ui.listener;

import android.view.View;

import app.util.AppUtils;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.more.fragment.ModifySubUserFragment;

import java.util.Date;

/**
 * 子账户有效截止期限的监听器。
 *
 */
public class ModifySubUserTimeListener implements OnTimeSelectListener {
    public final ModifySubUserFragment fragment;

    public ModifySubUserTimeListener(ModifySubUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSelect(Date date, View view) {
        // fragment.subUser must already be loaded.
        fragment.subUser.setEndTime(date.getTime()); // 将用户设置给的时间赋值给子账户
        // 在子账户的详情页进行显示
        fragment.endTimeText.setText(AppUtils.formatTime(date.getTime(),
                fragment.getString(R.string.format_time_1)));
    }
}
