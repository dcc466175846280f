/*
 * Stand-in for com.db.chart.view.ChartView of the WilliamChart library at the API the app uses
 * (not served by any registry): holds the data sets and the axis border values, and draws
 * nothing until show(). Subclasses draw the sets inside the padding.
 */
package com.db.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.db.chart.model.LineSet;
import com.db.chart.renderer.AxisRenderer;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartView extends View {

    final List<LineSet> data = new ArrayList<>();
    float minValue;
    float maxValue;
    boolean xAxis = true;
    boolean yAxis = true;
    boolean shown;

    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addData(LineSet set) {
        data.add(set);
    }

    /**
     * The values drawn at the bottom and at the top of the chart.
     */
    public void setAxisBorderValues(float minValue, float maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * Whether the x axis line is drawn along the bottom.
     */
    public void setXAxis(boolean xAxis) {
        this.xAxis = xAxis;
    }

    /**
     * Whether the y axis line is drawn along the left side.
     */
    public void setYAxis(boolean yAxis) {
        this.yAxis = yAxis;
    }

    public void setXLabels(AxisRenderer.LabelPosition position) {
        // No labels are drawn.
    }

    public void setYLabels(AxisRenderer.LabelPosition position) {
        // No labels are drawn.
    }

    public void show() {
        shown = true;
        invalidate();
    }

    /**
     * Redraws with the sets' current values.
     */
    public void notifyDataUpdate() {
        invalidate();
    }
}
