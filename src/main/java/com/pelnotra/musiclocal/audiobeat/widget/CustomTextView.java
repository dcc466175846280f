package com.pelnotra.musiclocal.audiobeat.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The app's regular text view. It only applies the regular typeface; everything else is the
 * inherited TextView behaviour.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTypeface(getAppTypeface());
    }

    /**
     * Typeface applied at construction; the bold variant overrides it.
     */
    protected Typeface getAppTypeface() {
        return Typeface.DEFAULT;
    }
}
