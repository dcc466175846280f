/*
 * Stand-in for com.kabouzeid.appthemehelper.util.ColorUtil of the appthemehelper library (not
 * served by any registry).
 */
package com.kabouzeid.appthemehelper.util;

import android.graphics.Color;

public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * True when the colour's perceived luminance (weighted RGB) is above 60%.
     */
    public static boolean isColorLight(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.6;
    }
}
