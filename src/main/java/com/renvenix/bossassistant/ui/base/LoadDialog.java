/*
 * Loading dialog with the dialog_loading style and a message label; a touch outside does not close
 * it, and showMessage sets the text before showing.
 */
package com.renvenix.bossassistant.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.renvenix.bossassistant.R;

/**
 * 用于显示加载图标
 */

public class LoadDialog extends Dialog {
    public TextView messageView;
    public LoadDialog(Context context) {
        super(context,R.style.dialog_loading);
        setContentView(R.layout.dialog_load);
        setCanceledOnTouchOutside(false);
        messageView = findViewById(R.id.tvDialogContent);
    }

    public void showMessage(String message) {
        messageView.setText(message);
        super.show();
    }
}
