// A plain stand-in for MPAndroidChart's ValueFormatter, written for this project: turns a slice value into text.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public abstract String getFormattedValue(float value);
}
