/*
 * Bitmap scaling and building helpers; the two-argument resize scales without filtering.
 */
package com.jalvalio.sandbox.helpers;

import android.graphics.Bitmap;

public class BitmapHelper {

    public static Bitmap resize(Bitmap bitmap, int size) {
        return resize(bitmap, size, false);
    }

    /**
     * Scales the bitmap, up or down, so that its longer side is size pixels.
     */
    public static Bitmap resize(Bitmap bitmap, int size, boolean filter) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = (float) size / Math.max(width, height);
        // Example: 400x200 to size 100 gives scale 0.25 and 100x50; the floor of 1 keeps a 1000x1
        // picture from rounding to zero height.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), filter);
    }

    /**
     * pixels is read row by row and needs width times height entries.
     */
    public static Bitmap createBitmap(int width, int height, int[] pixels) {
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
