// A small replacement of Android-PickerView's OnTimeSelectListener, written for this project: receives the date
// the user confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
