/*
 * Small replacement for com.jjoe64.graphview.series.LineGraphSeries, which cannot be had here: the
 * points of one line, its colour, thickness and point dots. It draws itself into the plot area of
 * the GraphViews it was added to and has them redraw when points are appended.
 */
package com.jjoe64.graphview.series;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.jjoe64.graphview.GraphView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineGraphSeries<E extends DataPoint> {

    // Points in the order given; X is expected to grow.
    private final List<E> data = new ArrayList<E>();
    private final List<GraphView> graphs = new ArrayList<GraphView>();

    private int color = 0xff0077cc;
    private int thickness = 5;
    private boolean drawDataPoints;
    private float dataPointsRadius = 10f;

    public LineGraphSeries(E[] points) {
        data.addAll(Arrays.asList(points));
    }

    /**
     * Adds a point at the end, dropping the oldest ones beyond maxDataPoints; with scrollToEnd the
     * graphs' viewports move so the new point is in view. The graphs redraw.
     */
    public void appendData(E point, boolean scrollToEnd, int maxDataPoints) {
        data.add(point);
        while (data.size() > maxDataPoints)
            data.remove(0);
        for (GraphView graph : graphs) {
            if (scrollToEnd)
                graph.getViewport().scrollToEnd();
            graph.invalidate();
        }
    }

    // Highest Y of the points (0 without points).
    public double getHighestValueY() {
        if (data.isEmpty())
            return 0d;
        double max = data.get(0).getY();
        for (E p : data)
            max = Math.max(max, p.getY());
        return max;
    }

    // Lowest Y of the points (0 without points).
    public double getLowestValueY() {
        if (data.isEmpty())
            return 0d;
        double min = data.get(0).getY();
        for (E p : data)
            min = Math.min(min, p.getY());
        return min;
    }

    // Highest X of the points (0 without points); the viewport scrolls to it.
    public double getHighestValueX() {
        if (data.isEmpty())
            return 0d;
        double max = data.get(0).getX();
        for (E p : data)
            max = Math.max(max, p.getX());
        return max;
    }

    // Lowest X of the points (0 without points).
    public double getLowestValueX() {
        if (data.isEmpty())
            return 0d;
        double min = data.get(0).getX();
        for (E p : data)
            min = Math.min(min, p.getX());
        return min;
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    public void setColor(int color) {
        this.color = color;
    }

    // Line width in pixels.
    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    public void setDrawDataPoints(boolean drawDataPoints) {
        this.drawDataPoints = drawDataPoints;
    }

    // Radius in pixels of the dot drawn at each point.
    public void setDataPointsRadius(float dataPointsRadius) {
        this.dataPointsRadius = dataPointsRadius;
    }

    // Called by GraphView.addSeries: the graph to redraw when points are appended.
    public void onGraphViewAttached(GraphView graph) {
        graphs.add(graph);
    }

    /**
     * Draws the line into plot, X from minX..maxX mapped to left..right and Y from minY..maxY to
     * bottom..top. The caller clips to plot.
     */
    public void draw(Canvas canvas, RectF plot, double minX, double maxX, double minY, double maxY) {
        if (data.isEmpty())
            return;
        double scaleX = plot.width() / (maxX - minX);
        double scaleY = plot.height() / (maxY - minY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(thickness);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        Path path = new Path();
        for (int i = 0; i < data.size(); i++) {
            float x = (float) (plot.left + (data.get(i).getX() - minX) * scaleX);
            float y = (float) (plot.bottom - (data.get(i).getY() - minY) * scaleY);
            if (i == 0)
                path.moveTo(x, y);
            else
                path.lineTo(x, y);
        }
        canvas.drawPath(path, paint);
        if (drawDataPoints) {
            paint.setStyle(Paint.Style.FILL);
            for (E p : data) {
                float x = (float) (plot.left + (p.getX() - minX) * scaleX);
                float y = (float) (plot.bottom - (p.getY() - minY) * scaleY);
                canvas.drawCircle(x, y, dataPointsRadius, paint);
            }
        }
    }
}
