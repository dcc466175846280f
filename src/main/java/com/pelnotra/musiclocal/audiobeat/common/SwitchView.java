package com.pelnotra.musiclocal.audiobeat.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.pelnotra.musiclocal.audiobeat.R;

/**
 * On/off switch drawn as a rounded track with a round thumb (right and app-coloured when on). A tap
 * toggles it. Every change of state, from a tap or from setChecked, is reported to the listener,
 * because the equalizer's "turn on" dialog only calls setChecked(true) and relies on the listener.
 */
public class SwitchView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchView(Context context) {
        super(context);
        init();
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        thumbPaint.setColor(Color.WHITE);
        setClickable(true);
    }

    /**
     * Notifies the listener only when the state actually changes.
     */
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public boolean performClick() {
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48 x 28 dp unless the layout gives a size.
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2f;
        trackRect.set(0, 0, getWidth(), height);
        trackPaint.setColor(checked ? ContextCompat.getColor(getContext(), R.color.appColor)
                : Color.argb(100, 255, 255, 255));
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint);
        float thumbX = checked ? getWidth() - radius : radius;
        canvas.drawCircle(thumbX, radius, radius * 0.8f, thumbPaint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchView view, boolean isChecked);
    }
}
