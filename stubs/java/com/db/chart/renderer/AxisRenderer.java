/*
 * Stand-in for com.db.chart.renderer.AxisRenderer of the WilliamChart library at the API the app
 * uses (not served by any registry): only the label position the app passes.
 */
package com.db.chart.renderer;

public abstract class AxisRenderer {

    /**
     * Where an axis's labels go; the stand-in charts draw no labels.
     */
    public enum LabelPosition {
        NONE
    }
}
