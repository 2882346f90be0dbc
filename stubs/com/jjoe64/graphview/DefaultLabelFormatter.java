/*
 * Small replacement for com.jjoe64.graphview.DefaultLabelFormatter, which cannot be had here: it
 * turns an axis value into its label text, a plain number with as many decimals as the spacing of
 * the labels needs. Callers override formatLabel (e.g. to show X as a time).
 */
package com.jjoe64.graphview;

import java.text.NumberFormat;

public class DefaultLabelFormatter {

    // Decimals per axis, set by the GridLabelRenderer from the step between two labels.
    int digitsX;
    int digitsY;

    public String formatLabel(double value, boolean isValueX) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(isValueX ? digitsX : digitsY);
        return format.format(value);
    }
}
