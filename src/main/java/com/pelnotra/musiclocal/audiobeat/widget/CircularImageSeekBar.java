/*
 * Draws the image clipped to an inner circle, then a translucent track ring, then an arc for
 * progress/max starting at 12 o'clock, and finally a thumb at the arc's end. A press near the ring
 * starts tracking and stops the parent from intercepting the touches. While tracking, each press
 * or move turns the touch angle into progress and reports it with fromUser true, and release or
 * cancel ends tracking. The listener therefore hears onStartTrackingTouch, then one or more
 * onProgressChanged, then onStopTrackingTouch. setMax and setProgress only store the value and
 * redraw, and never call the listener.
 */
package com.pelnotra.musiclocal.audiobeat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pelnotra.musiclocal.audiobeat.R;

/**
 * Image view (the album art, loaded by Glide) clipped to a circle, with a progress ring and a thumb
 * around it. Dragging on the ring sets the progress by angle: 12 o'clock is 0, clockwise up to max.
 */
public class CircularImageSeekBar extends AppCompatImageView {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF ringRect = new RectF();
    /**
     * Set in init from dp: the ring is 4 dp wide and the thumb has an 8 dp radius.
     */
    private float ringWidth;
    private float thumbRadius;
    /**
     * 0 until setMax is called, which makes onDraw show an empty ring and makes touches give
     * progress 0.
     */
    private int max;
    private int progress;
    /**
     * True only between an accepted ACTION_DOWN and the following UP or CANCEL; moves outside that
     * span change nothing.
     */
    private boolean tracking;
    private OnCircularSeekBarChangeListener listener;

    public CircularImageSeekBar(Context context) {
        super(context);
        init(context);
    }

    public CircularImageSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircularImageSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this. Density turns dp into pixels, so at density 2 the ring is
     * 8 px wide and the thumb radius is 16 px.
     */
    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        ringWidth = 4 * density;
        thumbRadius = 8 * density;
        int color = ContextCompat.getColor(context, R.color.appColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(ringWidth);
        // White at alpha 80 of 255, so the unplayed part of the ring shows faintly over any
        // background.
        trackPaint.setColor(Color.argb(80, 255, 255, 255));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ringWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(color);
        thumbPaint.setColor(color);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * Not clamped and does not call the listener; only touches produce onProgressChanged.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float centerX() {
        return getWidth() / 2f;
    }

    private float centerY() {
        return getHeight() / 2f;
    }

    /**
     * Radius of the ring, leaving room for the thumb inside the view.
     */
    private float ringRadius() {
        // For a 300 by 300 px view with a 16 px thumb this is 150 - 16 = 134 px, so the thumb
        // never crosses the view edge.
        return Math.min(getWidth(), getHeight()) / 2f - thumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = centerX();
        float cy = centerY();
        float radius = ringRadius();
        // The art is drawn inside the ring, with a gap of one ring width.
        clipPath.reset();
        // Continuing the example with an 8 px ring, the clip radius is 134 - 16 = 118 px. max(0,
        // …) keeps it from going negative on very small views.
        clipPath.addCircle(cx, cy, Math.max(0, radius - ringWidth * 2), Path.Direction.CW);
        // save and restore confine the clip to the image, so the ring and thumb drawn next are not
        // cut off.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();

        ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(ringRect, trackPaint);
        // max 0 (no track loaded) draws an empty ring.
        float sweep = max > 0 ? 360f * Math.min(progress, max) / max : 0f;
        // Canvas angles start at 3 o'clock and grow clockwise, so a start of -90 puts progress 0
        // at 12 o'clock.
        canvas.drawArc(ringRect, -90, sweep, false, progressPaint);
        // The thumb sits at the end of the arc: a sweep of 90 gives angle 0, which is the point at
        // 3 o'clock.
        double angle = Math.toRadians(sweep - 90);
        canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)),
                thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the ring (within a thumb-sized band) starts tracking.
                float dx = event.getX() - centerX();
                float dy = event.getY() - centerY();
                double distance = Math.sqrt(dx * dx + dy * dy);
                // Accepts presses within two thumb radii of the ring; with a 134 px ring and a 16
                // px thumb, that is 102 to 166 px from the center. Returning false leaves the rest
                // of the gesture to other views.
                if (Math.abs(distance - ringRadius()) > thumbRadius * 2) {
                    return false;
                }
                tracking = true;
                // Keeps a scrolling parent from taking over the drag while the thumb is moved.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                updateFromTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    updateFromTouch(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (listener != null) {
                        listener.onStopTrackingTouch(this);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Angle from 12 o'clock, clockwise, as a share of max: 3 o'clock on a 200000 ms track gives
     * 50000.
     */
    private void updateFromTouch(float x, float y) {
        // atan2(dx, -dy) measures clockwise from 12 o'clock, since screen y grows downward. A
        // touch straight above the center gives 0, one to the right 90 and one below 180. One to
        // the left gives -90, which the wrap below turns into 270.
        double degrees = Math.toDegrees(Math.atan2(x - centerX(), centerY() - y));
        if (degrees < 0) {
            degrees += 360;
        }
        // Degrees always stay below 360, so truncation keeps progress below max; the full length
        // is reached only with setProgress.
        progress = (int) (degrees / 360 * max);
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, true);
        }
    }

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularImageSeekBar seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(CircularImageSeekBar seekBar);

        void onStartTrackingTouch(CircularImageSeekBar seekBar);
    }
}
