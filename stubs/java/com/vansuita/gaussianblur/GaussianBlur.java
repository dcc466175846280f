/*
 * Stand-in for com.vansuita.gaussianblur.GaussianBlur of the GaussianBlur library (not served
 * by any registry): scales the image to fit the size, then blurs it with a box blur (one
 * horizontal and one vertical pass) in plain Java.
 */
package com.vansuita.gaussianblur;

import android.content.Context;
import android.graphics.Bitmap;

public class GaussianBlur {

    private int size;
    private int radius;

    private GaussianBlur() {
    }

    public static GaussianBlur with(Context context) {
        return new GaussianBlur();
    }

    /**
     * The longest side of the result, in pixels.
     */
    public GaussianBlur size(int size) {
        this.size = size;
        return this;
    }

    public GaussianBlur radius(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * A blurred copy of the bitmap, scaled (up or down) so that it fits within size x size.
     */
    public Bitmap render(Bitmap bitmap) {
        float ratio = Math.min((float) size / bitmap.getWidth(), (float) size / bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int height = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        blur(pixels, buffer, width, height, 1, width);
        blur(buffer, pixels, height, width, width, 1);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its neighbours up to radius away along one direction: lines of
     * length pixels each, step apart within a line and lineStep apart between lines.
     */
    private void blur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0, count = 0;
            for (int i = 0; i <= radius && i < length; i++) {
                int c = in[start + i * step];
                a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                count++;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
                int add = i + radius + 1;
                if (add < length) {
                    int c = in[start + add * step];
                    a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                    count++;
                }
                int remove = i - radius;
                if (remove >= 0) {
                    int c = in[start + remove * step];
                    a -= c >>> 24; r -= (c >> 16) & 0xFF; g -= (c >> 8) & 0xFF; b -= c & 0xFF;
                    count--;
                }
            }
        }
    }
}
