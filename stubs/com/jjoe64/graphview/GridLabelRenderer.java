/*
 * Small replacement for com.jjoe64.graphview.GridLabelRenderer, which cannot be had here: the
 * grid lines, axis labels and axis titles of a GraphView, with their colours, text sizes, label
 * counts, horizontal label angle and label formatter. GraphView draws with these values.
 */
package com.jjoe64.graphview;

import android.graphics.Color;
import android.util.TypedValue;

public class GridLabelRenderer {

    private final GraphView graph;

    int gridColor = Color.LTGRAY;
    float textSize;
    int horizontalLabelsColor = Color.BLACK;
    int verticalLabelsColor = Color.BLACK;
    int horizontalLabelsAngle;
    int numHorizontalLabels = 5;
    int numVerticalLabels = 5;
    String verticalAxisTitle;
    float verticalAxisTitleTextSize;
    int verticalAxisTitleColor = Color.BLACK;
    String horizontalAxisTitle;
    float horizontalAxisTitleTextSize;
    int horizontalAxisTitleColor = Color.BLACK;
    DefaultLabelFormatter labelFormatter = new DefaultLabelFormatter();

    GridLabelRenderer(GraphView graph) {
        this.graph = graph;
        // Labels and titles start at 14sp.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                graph.getResources().getDisplayMetrics());
        verticalAxisTitleTextSize = textSize;
        horizontalAxisTitleTextSize = textSize;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    // Label text size in pixels.
    public void setTextSize(float size) {
        textSize = size;
    }

    public void setHorizontalLabelsColor(int color) {
        horizontalLabelsColor = color;
    }

    // Degrees the X labels are turned (counter-clockwise) around their tick.
    public void setHorizontalLabelsAngle(int angle) {
        horizontalLabelsAngle = angle;
    }

    public void setVerticalLabelsColor(int color) {
        verticalLabelsColor = color;
    }

    public void setNumHorizontalLabels(int count) {
        numHorizontalLabels = count;
        graph.invalidate();
    }

    public void setNumVerticalLabels(int count) {
        numVerticalLabels = count;
        graph.invalidate();
    }

    public void setVerticalAxisTitle(String title) {
        verticalAxisTitle = title;
    }

    public void setVerticalAxisTitleTextSize(float size) {
        verticalAxisTitleTextSize = size;
    }

    public void setVerticalAxisTitleColor(int color) {
        verticalAxisTitleColor = color;
    }

    public void setHorizontalAxisTitle(String title) {
        horizontalAxisTitle = title;
    }

    public void setHorizontalAxisTitleTextSize(float size) {
        horizontalAxisTitleTextSize = size;
    }

    public void setHorizontalAxisTitleColor(int color) {
        horizontalAxisTitleColor = color;
    }

    public void setLabelFormatter(DefaultLabelFormatter formatter) {
        labelFormatter = formatter;
        graph.invalidate();
    }

    // Shows the colours and text sizes set so far.
    public void reloadStyles() {
        graph.invalidate();
    }
}
