package com.pelnotra.musiclocal.audiobeat.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen measurements used to size list cells.
 */
public class DisplayUtils {

    /**
     * Width (x) and height (y) of the default display, in pixels.
     */
    public static Point getScreenResolution(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }
}
