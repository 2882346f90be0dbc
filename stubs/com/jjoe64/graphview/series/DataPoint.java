/*
 * Small replacement for com.jjoe64.graphview.series.DataPoint, which cannot be had here: one
 * point (x, y) of a graph series.
 */
package com.jjoe64.graphview.series;

public class DataPoint {

    private final double x;
    private final double y;

    public DataPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
