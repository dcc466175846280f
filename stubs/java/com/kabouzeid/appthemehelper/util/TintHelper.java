/*
 * Stand-in for com.kabouzeid.appthemehelper.util.TintHelper of the appthemehelper library (not
 * served by any registry).
 */
package com.kabouzeid.appthemehelper.util;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;

public final class TintHelper {

    private TintHelper() {
    }

    /**
     * Tints the view's background with the color when background is true; otherwise tints the
     * image of an ImageView through its colour filter.
     */
    public static void setTintAuto(View view, int color, boolean background) {
        if (background) {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
        } else if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
