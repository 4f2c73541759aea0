// A small replacement of Android-PickerView's TimePickerView, written for this project: a dialog with one wheel
// per shown field (year, month, day, hours, minutes, seconds) that hands the confirmed date to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerOptions options;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final LinearLayout layout;
    private AlertDialog dialog;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        layout = new LinearLayout(options.context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        String[] labels = {options.label_year, options.label_month, options.label_day, options.label_hours,
                options.label_minutes, options.label_seconds};
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type != null && i < options.type.length && options.type[i]) {
                final int field = i;
                final String label = labels[i] == null ? "" : labels[i];
                wheels[i] = new NumberPicker(options.context);
                wheels[i].setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return (field == 1 ? value + 1 : value) + label;
                    }
                });
                layout.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        // The start and end dates limit only the year wheel here, and the other wheels keep their
        // full ranges, while the library also narrows the month and day wheels to the range.
        if (wheels[0] != null) {
            wheels[0].setMinValue(options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900);
            wheels[0].setMaxValue(options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100);
        }
        setRange(1, 0, 11);
        setRange(3, 0, 23);
        setRange(4, 0, 59);
        setRange(5, 0, 59);
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private void setRange(int index, int min, int max) {
        if (wheels[index] != null) {
            wheels[index].setMinValue(min);
            wheels[index].setMaxValue(max);
        }
    }

    public void setDate(Calendar date) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                // The day wheel's top comes only from the month of the date given here and does
                // not follow later turns of the month or year wheel, which the library's wheels
                // do.
                if (i == 2) setRange(2, 1, date.getActualMaximum(Calendar.DAY_OF_MONTH));
                wheels[i].setValue(date.get(FIELDS[i]));
            }
        }
    }

    /** The wheels' date, kept inside the start and end dates; fields not shown start at their lowest. */
    public Calendar getSelected() {
        Calendar selected = Calendar.getInstance();
        selected.clear();
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                selected.set(FIELDS[i], i == 2 ? Math.min(wheels[i].getValue(),
                        selected.getActualMaximum(Calendar.DAY_OF_MONTH)) : wheels[i].getValue());
            }
        }
        if (options.startDate != null && selected.before(options.startDate)) selected = (Calendar) options.startDate.clone();
        if (options.endDate != null && selected.after(options.endDate)) selected = (Calendar) options.endDate.clone();
        return selected;
    }

    public void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(options.context)
                    .setTitle(options.textContentTitle)
                    .setView(layout)
                    .setNegativeButton(options.textContentCancel != null ? options.textContentCancel : "Cancel", null)
                    .setPositiveButton(options.textContentConfirm != null ? options.textContentConfirm : "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface d, int which) {
                                    if (options.timeSelectListener != null) {
                                        // This stub passes null as the view, while the library
                                        // passes the clicked submit button.
                                        options.timeSelectListener.onTimeSelect(getSelected().getTime(), null);
                                    }
                                }
                            })
                    .create();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
