package com.jalvalio.sandbox.models;

import android.graphics.Bitmap;

/**
 * One layer of a colored work: its background picture or the user's colors.
 */
public class UserColoredImage {
    private Bitmap bitmap;

    public UserColoredImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
