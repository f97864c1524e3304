package com.jalvalio.sandbox;

/**
 * The picasso editor is not part of this code; its key for a picture handed between screens is.
 */
public final class PicassoActivity {
    public static final String PARAM_BITMAP_KEY = "PARAM_BITMAP";

    private PicassoActivity() {
    }
}
