/*
 * Stand-in for com.db.chart.model.LineSet of the WilliamChart library at the API the app uses
 * (not served by any registry): labelled values drawn as one line, with its colour, thickness and
 * whether it is smoothed.
 */
package com.db.chart.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineSet {

    private final List<String> labels = new ArrayList<>();
    private final List<Float> values = new ArrayList<>();
    private int color = Color.BLACK;
    private float thickness = 1f;
    private boolean smooth;

    public LineSet() {
    }

    public void addPoint(String label, float value) {
        labels.add(label);
        values.add(value);
    }

    /**
     * Replaces the values of the points already added, in order.
     */
    public void updateValues(float[] newValues) {
        for (int i = 0; i < values.size(); i++) {
            values.set(i, newValues[i]);
        }
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    public int size() {
        return values.size();
    }

    public float getValue(int index) {
        return values.get(index);
    }

    public int getColor() {
        return color;
    }

    public float getThickness() {
        return thickness;
    }

    public boolean isSmooth() {
        return smooth;
    }
}
