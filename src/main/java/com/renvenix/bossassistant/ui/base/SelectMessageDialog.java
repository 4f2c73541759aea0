/*
 * Dialog whose two buttons are set up through chained setters; each setter takes its label from a
 * string resource, makes the button visible and stores its listener and dismiss flag.
 */
package com.renvenix.bossassistant.ui.base;

import android.content.Context;
import android.view.View;

public class SelectMessageDialog extends BaseDialog{
    public SelectMessageDialog(Context context) {
        super(context);
    }

    /**
     * Text comes from a string resource; dismissOnClick makes the dialog close after the listener runs.
     * Returns this for chaining.
     */
    public SelectMessageDialog setPositiveButton(int res, boolean dismissOnClick, View.OnClickListener listener){
        positiveButton.setText(getContext().getString(res));
        positiveButton.setVisibility(View.VISIBLE);
        this.dismissAfterPositive = dismissOnClick;
        positiveListener = listener;
        return this;
    }
    /**
     * Same as setPositiveButton for the second button; BaseDialog.onClick runs the listener and
     * then dismisses only if dismissOnClick was true.
     */
    public SelectMessageDialog setNegativeButton(int res, boolean dismissOnClick, View.OnClickListener listener){
        negativeButton.setText(getContext().getString(res));
        this.dismissAfterNegative = dismissOnClick;
        negativeButton.setVisibility(View.VISIBLE);
        this.negativeListener = listener;
        return this;
    }
}
