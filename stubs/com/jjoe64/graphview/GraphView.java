/*
 * Small replacement for com.jjoe64.graphview.GraphView, which cannot be had here: a View that
 * draws its LineGraphSeries inside the ranges of its Viewport, under a grid with labels made by the
 * GridLabelRenderer's label formatter (Y labels on the left, X labels below, turned by the set
 * angle) and the two axis titles. Dragging moves the X window when the viewport is scrollable.
 */
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.ArrayList;
import java.util.List;

/**
 * Each draw first lets the Viewport refresh any non-manual axis from the series (the range helpers
 * skip empty series and give 0 when none has points) and widens a flat range by 1 on each side. It
 * then splits each range into at least two evenly spaced labels, sets the formatter's decimals
 * from the step, and measures labels and titles to size the plot rectangle. Grid, labels and
 * titles are drawn first, then the series clipped to that rectangle. Drags only take effect once a
 * draw has left a plot of positive width, and the X shift per pixel comes from the viewport width.
 */
public class GraphView extends View {

    private final List<LineGraphSeries<?>> series = new ArrayList<LineGraphSeries<?>>();
    private final Viewport viewport;
    private final GridLabelRenderer gridLabelRenderer;

    // Plot area of the last draw, and the X position of a drag in progress.
    private final RectF plot = new RectF();
    private float lastTouchX;

    public GraphView(Context context) {
        super(context);
        viewport = new Viewport(this);
        gridLabelRenderer = new GridLabelRenderer(this);
    }

    public void addSeries(LineGraphSeries<?> s) {
        series.add(s);
        s.onGraphViewAttached(this);
        viewport.FollowData();
        invalidate();
    }

    public Viewport getViewport() {
        return viewport;
    }

    public GridLabelRenderer getGridLabelRenderer() {
        return gridLabelRenderer;
    }

    // Data range over all series (0 without points).
    double LowestX() {
        boolean any = false;
        double v = 0;
        for (LineGraphSeries<?> s : series) {
            if (s.isEmpty())
                continue;
            v = any ? Math.min(v, s.getLowestValueX()) : s.getLowestValueX();
            any = true;
        }
        return v;
    }

    double HighestX() {
        boolean any = false;
        double v = 0;
        for (LineGraphSeries<?> s : series) {
            if (s.isEmpty())
                continue;
            v = any ? Math.max(v, s.getHighestValueX()) : s.getHighestValueX();
            any = true;
        }
        return v;
    }

    double LowestY() {
        boolean any = false;
        double v = 0;
        for (LineGraphSeries<?> s : series) {
            if (s.isEmpty())
                continue;
            v = any ? Math.min(v, s.getLowestValueY()) : s.getLowestValueY();
            any = true;
        }
        return v;
    }

    double HighestY() {
        boolean any = false;
        double v = 0;
        for (LineGraphSeries<?> s : series) {
            if (s.isEmpty())
                continue;
            v = any ? Math.max(v, s.getHighestValueY()) : s.getHighestValueY();
            any = true;
        }
        return v;
    }

    // Decimals a label needs when labels are step apart: two significant digits of the step.
    private static int Digits(double step) {
        if (!(step > 0))
            return 0;
        return (int) Math.max(0, Math.min(6, 1 - Math.floor(Math.log10(step))));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        GridLabelRenderer r = gridLabelRenderer;
        viewport.FollowData();
        double minX = viewport.minX;
        double maxX = viewport.maxX;
        double minY = viewport.minY;
        double maxY = viewport.maxY;
        // A single point or a flat line still needs a range to be drawn in.
        if (!(maxX > minX)) {
            minX -= 1;
            maxX += 1;
        }
        if (!(maxY > minY)) {
            minY -= 1;
            maxY += 1;
        }

        int numY = Math.max(2, r.numVerticalLabels);
        int numX = Math.max(2, r.numHorizontalLabels);
        double stepY = (maxY - minY) / (numY - 1);
        double stepX = (maxX - minX) / (numX - 1);
        r.labelFormatter.digitsY = Digits(stepY);
        r.labelFormatter.digitsX = Digits(stepX);
        String[] labelsY = new String[numY];
        String[] labelsX = new String[numX];
        for (int i = 0; i < numY; i++)
            labelsY[i] = r.labelFormatter.formatLabel(minY + i * stepY, false);
        for (int i = 0; i < numX; i++)
            labelsX[i] = r.labelFormatter.formatLabel(minX + i * stepX, true);

        Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(r.textSize);
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float gap = lineHeight / 3;
        float widestY = 0;
        for (String l : labelsY)
            widestY = Math.max(widestY, labelPaint.measureText(l));
        float widestX = 0;
        for (String l : labelsX)
            widestX = Math.max(widestX, labelPaint.measureText(l));
        double angle = Math.toRadians(r.horizontalLabelsAngle);
        float labelsXHeight = (float) (widestX * Math.sin(angle) + lineHeight * Math.cos(angle));

        Paint vTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        vTitlePaint.setTextSize(r.verticalAxisTitleTextSize);
        vTitlePaint.setColor(r.verticalAxisTitleColor);
        vTitlePaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics vfm = vTitlePaint.getFontMetrics();
        boolean hasVTitle = r.verticalAxisTitle != null && !r.verticalAxisTitle.isEmpty();
        float vTitleWidth = hasVTitle ? vfm.descent - vfm.ascent + gap : 0;

        Paint hTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hTitlePaint.setTextSize(r.horizontalAxisTitleTextSize);
        hTitlePaint.setColor(r.horizontalAxisTitleColor);
        hTitlePaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics hfm = hTitlePaint.getFontMetrics();
        boolean hasHTitle = r.horizontalAxisTitle != null && !r.horizontalAxisTitle.isEmpty();
        float hTitleHeight = hasHTitle ? hfm.descent - hfm.ascent + gap : 0;

        plot.set(getPaddingLeft() + vTitleWidth + widestY + gap,
                getPaddingTop() + lineHeight / 2,
                getWidth() - getPaddingRight() - (r.horizontalLabelsAngle == 0 ? widestX / 2 : lineHeight / 2),
                getHeight() - getPaddingBottom() - hTitleHeight - labelsXHeight - gap);
        if (plot.width() <= 0 || plot.height() <= 0)
            return;

        // grid lines, at every label
        Paint gridPaint = new Paint();
        gridPaint.setColor(r.gridColor);
        gridPaint.setStrokeWidth(1);
        for (int i = 0; i < numY; i++) {
            float y = plot.bottom - i * plot.height() / (numY - 1);
            canvas.drawLine(plot.left, y, plot.right, y, gridPaint);
        }
        for (int i = 0; i < numX; i++) {
            float x = plot.left + i * plot.width() / (numX - 1);
            canvas.drawLine(x, plot.top, x, plot.bottom, gridPaint);
        }

        // Y labels right-aligned left of the plot, centred on their line
        labelPaint.setColor(r.verticalLabelsColor);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < numY; i++) {
            float y = plot.bottom - i * plot.height() / (numY - 1);
            canvas.drawText(labelsY[i], plot.left - gap, y - (fm.ascent + fm.descent) / 2, labelPaint);
        }

        // X labels below the plot; turned ones end at their tick and run down to the left
        labelPaint.setColor(r.horizontalLabelsColor);
        for (int i = 0; i < numX; i++) {
            float x = plot.left + i * plot.width() / (numX - 1);
            float y = plot.bottom + gap;
            if (r.horizontalLabelsAngle == 0) {
                labelPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(labelsX[i], x, y - fm.ascent, labelPaint);
            } else {
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.save();
                canvas.rotate(-r.horizontalLabelsAngle, x, y);
                canvas.drawText(labelsX[i], x, y - (fm.ascent + fm.descent) / 2, labelPaint);
                canvas.restore();
            }
        }

        // axis titles
        if (hasVTitle) {
            float cx = getPaddingLeft() + (vfm.descent - vfm.ascent) / 2;
            float cy = plot.centerY();
            canvas.save();
            canvas.rotate(-90, cx, cy);
            canvas.drawText(r.verticalAxisTitle, cx, cy - (vfm.ascent + vfm.descent) / 2, vTitlePaint);
            canvas.restore();
        }
        if (hasHTitle)
            canvas.drawText(r.horizontalAxisTitle, plot.centerX(), getHeight() - getPaddingBottom() - hfm.descent, hTitlePaint);

        // the lines, kept inside the plot
        canvas.save();
        canvas.clipRect(plot);
        for (LineGraphSeries<?> s : series)
            s.draw(canvas, plot, minX, maxX, minY, maxY);
        canvas.restore();
    }

    // A horizontal drag moves a scrollable viewport's X window with the finger.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!viewport.scrollable || plot.width() <= 0)
            return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            double perPixel = (viewport.maxX - viewport.minX) / plot.width();
            viewport.ScrollBy(-(event.getX() - lastTouchX) * perPixel);
        }
        lastTouchX = event.getX();
        return true;
    }
}
