/*
 * Draws the knob from a single progress value and turns touches back into that value. onDraw maps
 * progress to an angle for two arcs, a filled knob and a pointer line. onTouchEvent does the
 * reverse, from the touch point's angle around the centre to the nearest step, and redraws and
 * notifies only when the step changes. While a finger is down, the parent is asked not to
 * intercept, so a drag turns the knob and does not scroll the container.
 */
package com.pelnotra.musiclocal.audiobeat.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelnotra.musiclocal.audiobeat.R;

/**
 * Rotary knob with progress 0 .. MAX_PROGRESS - 1 over a 270 degree sweep, from 7:30 (0) clockwise
 * to 4:30. Dragging around the centre turns it and reports each new progress to the listener.
 * Callers turn progress into an effect strength as (progress + 1) * (1000 / getMaxProgress()), so
 * the maximum must stay between 1 and 1000: with 20, strengths run from 50 to 1000.
 */
public class AnalogController extends View {
    /**
     * Twenty steps, 0 to 19, so each step is 270 / 19, about 14.2 degrees.
     */
    private static final int MAX_PROGRESS = 20;
    /**
     * Angles in this class are measured from 12 o'clock, clockwise; onDraw subtracts 90 to get
     * canvas angles, e.g. -135 becomes -225, the 7:30 position.
     */
    private static final float START_ANGLE = -135f;
    private static final float SWEEP_ANGLE = 270f;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int progress;
    private OnProgressChangedListener onProgressChangedListener;

    public AnalogController(Context context) {
        super(context);
        init(context);
    }

    public AnalogController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnalogController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Stroke widths are in dp times density, e.g. density 3 gives 12 px strokes.
     */
    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        knobPaint.setColor(Color.argb(60, 255, 255, 255));
        markPaint.setColor(ContextCompat.getColor(context, R.color.appColor));
        markPaint.setStrokeWidth(4 * density);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getMaxProgress() {
        return MAX_PROGRESS;
    }

    /**
     * Stores the value as given and redraws without calling the listener, so a value set from code
     * is not reported back; callers are expected to pass 0 .. getMaxProgress() - 1.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.onProgressChangedListener = onProgressChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by the stroke width so the stroke stays inside the view, e.g. a 200 x 200 view at
        // density 3 gives a radius of 100 - 12 = 88.
        float radius = Math.min(cx, cy) - arcPaint.getStrokeWidth();
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Canvas angles start at 3 o'clock, so 12 o'clock is -90.
        float current = SWEEP_ANGLE * progress / (MAX_PROGRESS - 1);
        arcPaint.setColor(Color.argb(60, 255, 255, 255));
        // The grey arc covers the whole sweep, and the coloured arc drawn over it covers current
        // degrees, e.g. progress 10 gives 270 * 10 / 19, about 142.1.
        canvas.drawArc(arcRect, START_ANGLE - 90, SWEEP_ANGLE, false, arcPaint);
        // Both arcs share arcPaint, so its colour has to be set again before each arc is drawn.
        arcPaint.setColor(markPaint.getColor());
        canvas.drawArc(arcRect, START_ANGLE - 90, current, false, arcPaint);

        // The knob fills 75% of the arc radius, and the pointer runs from 40% to 85% of the knob
        // radius.
        float knobRadius = radius * 0.75f;
        canvas.drawCircle(cx, cy, knobRadius, knobPaint);
        // The mark on the knob points at the current angle.
        double angle = Math.toRadians(START_ANGLE + current - 90);
        // The canvas y axis points down, so cos and sin of the canvas angle give the pointer's
        // direction directly.
        canvas.drawLine(cx + (float) (knobRadius * 0.4f * Math.cos(angle)), cy + (float) (knobRadius * 0.4f * Math.sin(angle)),
                cx + (float) (knobRadius * 0.85f * Math.cos(angle)), cy + (float) (knobRadius * 0.85f * Math.sin(angle)),
                markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent or pager from taking over the drag once it starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: a touch already turns the knob
            case MotionEvent.ACTION_MOVE:
                // Angle from 12 o'clock, clockwise positive: -180 .. 180.
                double degrees = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
                // The gap at the bottom (beyond +-135) leaves the knob where it is.
                if (degrees >= START_ANGLE && degrees <= START_ANGLE + SWEEP_ANGLE) {
                    // Example: a touch at 3 o'clock gives 90 degrees and (90 + 135) / 270 * 19 =
                    // 15.8, which rounds to 16; straight up gives 9.5, which rounds to 10.
                    int newProgress = (int) Math.round((degrees - START_ANGLE) / SWEEP_ANGLE * (MAX_PROGRESS - 1));
                    // A move that stays within the same step neither redraws nor notifies.
                    if (newProgress != progress) {
                        progress = newProgress;
                        invalidate();
                        if (onProgressChangedListener != null) {
                            onProgressChangedListener.onProgressChanged(progress);
                        }
                    }
                }
                // Returning true for the down event is what lets this view receive the rest of the
                // gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lets the parent intercept touches again once the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Receives each step change made by touch, with a value from 0 to 19.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }
}
