package com.pelnotra.musiclocal.audiobeat.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * Bold variant of CustomTextView. Extending it lets a layout holding this view still be bound as a
 * CustomTextView.
 */
public class CustomTextViewBold extends CustomTextView {

    public CustomTextViewBold(Context context) {
        super(context);
    }

    public CustomTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextViewBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected Typeface getAppTypeface() {
        return Typeface.DEFAULT_BOLD;
    }
}
