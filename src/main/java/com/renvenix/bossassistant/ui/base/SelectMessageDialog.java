package com.renvenix.bossassistant.ui.base;

import android.content.Context;
import android.view.View;

public class SelectMessageDialog extends BaseDialog{
    public SelectMessageDialog(Context context) {
        super(context);
    }

    /**
     * Text comes from a string resource; flag makes the dialog close after the listener runs.
     * Returns this for chaining.
     */
    public SelectMessageDialog setPositiveButton(int res, boolean flag, View.OnClickListener listener){
        String positive = getContext().getString(res);
        positiveButton.setText(positive);
        // Makes the button visible whatever its layout state.
        positiveButton.setVisibility(View.VISIBLE);
        this.dismissAfterPositive = flag;
        positiveListener = listener;
        return this;
    }
    public SelectMessageDialog setNegativeButton(int res, boolean flag, View.OnClickListener listener){
        String negative = getContext().getString(res);
         negativeButton.setText(negative);
        this.dismissAfterNegative = flag;
        negativeButton.setVisibility(View.VISIBLE);
        this.negativeListener = listener;
        return this;
    }
}
