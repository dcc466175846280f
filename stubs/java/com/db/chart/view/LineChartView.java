/*
 * Stand-in for com.db.chart.view.LineChartView of the WilliamChart library at the API the app
 * uses (not served by any registry): draws each LineSet as a line through its points, spread
 * evenly across the width, with the axis border values at the bottom and top.
 */
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.db.chart.model.LineSet;

/**
 * Draws nothing until show(), and each value maps linearly between the axis border values, so with
 * borders 0 and 100 a value of 25 sits a quarter of the way up; smooth sets join their points with
 * cubic curves bent at the horizontal midpoint.
 */
public class LineChartView extends ChartView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        paint.setStyle(Paint.Style.STROKE);
        if (xAxis || yAxis) {
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(1f);
            if (xAxis) {
                canvas.drawLine(left, bottom, right, bottom, paint);
            }
            if (yAxis) {
                canvas.drawLine(left, top, left, bottom, paint);
            }
        }
        for (LineSet set : data) {
            int count = set.size();
            if (count == 0) {
                continue;
            }
            float step = count > 1 ? (right - left) / (count - 1) : 0;
            path.reset();
            float lastX = 0;
            float lastY = 0;
            for (int i = 0; i < count; i++) {
                float x = count > 1 ? left + i * step : (left + right) / 2;
                float y = bottom - (bottom - top) * (set.getValue(i) - minValue) / (maxValue - minValue);
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (set.isSmooth()) {
                    float middle = (lastX + x) / 2;
                    path.cubicTo(middle, lastY, middle, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                lastX = x;
                lastY = y;
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getThickness());
            canvas.drawPath(path, paint);
        }
    }
}
