package com.jalvalio.sandbox.models;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * The background with the foreground drawn over it at the background's size, unfiltered so the
 * pixels stay sharp.
 */
public class CombinedBitmap {
    private final UserColoredImage background;
    private final UserColoredImage foreground;

    public CombinedBitmap(UserColoredImage background, UserColoredImage foreground) {
        this.background = background;
        this.foreground = foreground;
    }

    public Bitmap getCombined() {
        Bitmap combined = background.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(combined).drawBitmap(foreground.getBitmap(), null,
                new Rect(0, 0, combined.getWidth(), combined.getHeight()), null);
        return combined;
    }
}
