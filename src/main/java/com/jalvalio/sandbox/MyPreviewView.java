/*
 * Crops a draggable square window out of a picture and previews it stretched over the whole view.
 * setBitmap or rotateImage recentres the window and crops at once; touch drags move cropX and
 * cropY in picture pixels, and release crops again, storing the result in cropped and passing it
 * to previewViewListener. Drawing prefers the pixelated bitmap once setPixelated gives one, and
 * getImageToSave returns only that.
 */
package com.jalvalio.sandbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a square part of a picture. Dragging moves the square over the picture; on release the
 * square is cropped again and handed to the listener. Once a pixelated version is set, it is shown
 * instead and is the image to save.
 */
public class MyPreviewView extends View {

    public interface MyPreviewViewListener {
        void onImageCrop(Bitmap cropped);
    }

    public Bitmap cropped;
    public MyPreviewViewListener previewViewListener;

    private Bitmap picture;
    private Bitmap pixelated;
    // On-screen side of the square, in pixels.
    private int side;
    // Top-left corner of the square in the picture.
    private float cropX, cropY;
    private float lastX, lastY;
    /**
     * With filtering off, bitmaps are scaled by nearest neighbour, so stretched pixels stay
     * hard-edged.
     */
    private final Paint paint = new Paint(0);

    public MyPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setFilterBitmap(false);
    }

    private int squareSize() {
        // The window is the largest square that fits the picture.
        return Math.min(picture.getWidth(), picture.getHeight());
    }

    public void setBitmap(Bitmap bitmap, int side) {
        this.picture = bitmap;
        this.side = side;
        centreAndCrop();
    }

    public void rotateImage() {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // Rotating swaps width and height, so the window is recentred and any drag position is
        // lost.
        picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, false);
        centreAndCrop();
    }

    private void centreAndCrop() {
        // Example: a 1200x800 picture gives a window of 800, cropX 200 and cropY 0.
        cropX = (picture.getWidth() - squareSize()) / 2f;
        cropY = (picture.getHeight() - squareSize()) / 2f;
        crop();
    }

    private void crop() {
        cropped = Bitmap.createBitmap(picture, Math.round(cropX), Math.round(cropY), squareSize(), squareSize());
        if (previewViewListener != null) {
            previewViewListener.onImageCrop(cropped);
        }
        invalidate();
    }

    public void setPixelated(Bitmap bitmap) {
        pixelated = bitmap;
        invalidate();
    }

    public Bitmap getImageToSave() {
        return pixelated;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (picture == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Returning true on down is what delivers the following move and up events to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Screen pixels to picture pixels.
                float scale = (float) squareSize() / side;
                // Example: side 400 over that 800-pixel window gives scale 2, so a 10-pixel drag
                // moves the window 20 picture pixels; each offset stays between 0 and the picture
                // size minus the window, 0 to 400 across a 1200-wide picture. Moves only update
                // offsets; the preview redraws when release crops.
                cropX = Math.max(0, Math.min(picture.getWidth() - squareSize(), cropX + (event.getX() - lastX) * scale));
                cropY = Math.max(0, Math.min(picture.getHeight() - squareSize(), cropY + (event.getY() - lastY) * scale));
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                crop();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap shown = pixelated != null ? pixelated : cropped;
        if (shown != null) {
            canvas.drawBitmap(shown, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        }
    }
}
