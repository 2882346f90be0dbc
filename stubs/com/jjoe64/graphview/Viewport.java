/*
 * Small replacement for com.jjoe64.graphview.Viewport, which cannot be had here: the X and Y range
 * a GraphView shows. An axis that is not set manual follows the data of the series; a manual axis
 * keeps its bounds (setMinY/setMaxY, or for X the data range at the time it was made manual), and
 * scrollToEnd moves a manual X window, same width, to the newest point. With setScrollable the
 * user can drag the X window.
 */
package com.jjoe64.graphview;

public class Viewport {

    private final GraphView graph;

    double minX;
    double maxX;
    double minY;
    double maxY;
    private boolean xAxisBoundsManual;
    private boolean yAxisBoundsManual;
    boolean scrollable;

    Viewport(GraphView graph) {
        this.graph = graph;
    }

    // Takes the data range for the axes that are not manual.
    void FollowData() {
        if (!xAxisBoundsManual) {
            minX = graph.LowestX();
            maxX = graph.HighestX();
        }
        if (!yAxisBoundsManual) {
            minY = graph.LowestY();
            maxY = graph.HighestY();
        }
    }

    public void setMaxY(double y) {
        maxY = y;
        graph.invalidate();
    }

    public void setMinY(double y) {
        minY = y;
        graph.invalidate();
    }

    public void setXAxisBoundsManual(boolean manual) {
        FollowData();
        xAxisBoundsManual = manual;
    }

    public void setYAxisBoundsManual(boolean manual) {
        yAxisBoundsManual = manual;
        graph.invalidate();
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    // Moves a manual X window so it ends at the newest point, keeping its width.
    public void scrollToEnd() {
        if (xAxisBoundsManual) {
            double width = maxX - minX;
            maxX = graph.HighestX();
            minX = maxX - width;
        }
        graph.invalidate();
    }

    // Shifts a manual X window by dx (in X units) when scrolling is on.
    void ScrollBy(double dx) {
        if (!scrollable || !xAxisBoundsManual)
            return;
        minX += dx;
        maxX += dx;
        graph.invalidate();
    }
}
