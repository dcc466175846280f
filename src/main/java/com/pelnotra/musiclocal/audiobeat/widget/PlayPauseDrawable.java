package com.pelnotra.musiclocal.audiobeat.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Play / pause icon drawn with a Paint inside the bounds: a triangle for play, two bars for pause.
 * It starts as play. The switch is immediate; the animate flag is accepted but not animated.
 */
public class PlayPauseDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean isPlay = true;

    public PlayPauseDrawable(Context context) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    /**
     * Shows the play triangle.
     */
    public void setPlay(boolean animate) {
        isPlay = true;
        invalidateSelf();
    }

    /**
     * Shows the pause bars.
     */
    public void setPause(boolean animate) {
        isPlay = false;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The icon takes the middle half of the smaller side.
        float size = Math.min(bounds.width(), bounds.height()) / 2f;
        float left = bounds.exactCenterX() - size / 2f;
        float top = bounds.exactCenterY() - size / 2f;
        path.reset();
        if (isPlay) {
            path.moveTo(left + size * 0.15f, top);
            path.lineTo(left + size, top + size / 2f);
            path.lineTo(left + size * 0.15f, top + size);
        } else {
            float bar = size / 3f;
            path.addRect(left + size * 0.1f, top, left + size * 0.1f + bar, top + size, Path.Direction.CW);
            path.addRect(left + size * 0.9f - bar, top, left + size * 0.9f, top + size, Path.Direction.CW);
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * A tint (e.g. from the ImageView's image tint) becomes the paint colour.
     */
    @Override
    public void setTintList(ColorStateList tint) {
        if (tint != null) {
            int alpha = paint.getAlpha();
            paint.setColor(tint.getDefaultColor());
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
