/*
 * Base dialog with a fixed frame: a title, a message, a content area, two buttons and a
 * transparent window background. Subclasses set listeners and dismiss flags for the buttons.
 * onClick runs the button's listener first and dismisses only when the matching flag is set.
 * setContentView places custom views into the content area.
 */
package com.renvenix.bossassistant.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvenix.bossassistant.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    public Button positiveButton, negativeButton;
    public boolean dismissAfterPositive, dismissAfterNegative;
    public View.OnClickListener positiveListener, negativeListener;
    public FrameLayout contentPanel;
    public TextView titleView;
    public TextView messageView;

    public BaseDialog(Context context) {
        super(context);
        getContext().setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        // Calls the super version because this class's setContentView(View) is overridden to add
        // views into contentPanel, and contentPanel comes from this layout.
        super.setContentView(R.layout.layout_dialog_base);
        titleView = findViewById(R.id.tv_title);
        contentPanel = findViewById(R.id.fl_content);
        messageView = findViewById(R.id.dialog_message);
        positiveButton = findViewById(R.id.button1);
        negativeButton = findViewById(R.id.button2);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // Alpha 0 hides the decor background, so only the layout's own background shows.
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                // Both flags default to false, so a button whose flag was never set leaves the
                // dialog open.
                if (dismissAfterPositive) {
                    dismiss();
                }
                break;
            case R.id.button2:
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                if (dismissAfterNegative) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void setTitle(int id) {
        String title = getContext().getResources().getString(id);
        // An empty string leaves the current title text unchanged.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void setContentView(View view) {
        // Each call adds another child; earlier content is not removed.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        contentPanel.addView(view);
    }

}
