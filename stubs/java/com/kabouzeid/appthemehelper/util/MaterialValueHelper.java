/*
 * Stand-in for com.kabouzeid.appthemehelper.util.MaterialValueHelper of the appthemehelper
 * library (not served by any registry).
 */
package com.kabouzeid.appthemehelper.util;

import android.content.Context;
import android.graphics.Color;

public final class MaterialValueHelper {

    private MaterialValueHelper() {
    }

    /**
     * A text colour readable on the background: dark text (87% black) when dark is true, that is
     * for a light background, otherwise white.
     */
    public static int getPrimaryTextColor(Context context, boolean dark) {
        return dark ? 0xDE000000 : Color.WHITE;
    }
}
