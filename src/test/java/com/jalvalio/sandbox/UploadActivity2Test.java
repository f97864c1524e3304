/*
 * Robolectric tests of the upload screen, plus a direct test of Quantize. Before each test a 1000
 * by 800 gradient is saved as the pending upload under FileHelper.emptyGuid and the screen is
 * built over it. Red tracks x and green tracks y, so a cropped pixel tells which part of the
 * picture it came from.
 */
package com.jalvalio.sandbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.jalvalio.sandbox.helpers.FileHelper;
import com.jalvalio.sandbox.helpers.Quantize;
import com.jalvalio.sandbox.helpers.SQLiteHelper;
import com.jalvalio.sandbox.models.ColorModel;
import com.jalvalio.sandbox.refactoring.Enums;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UploadActivity2Test {
    private SQLiteDatabase db;
    private UploadActivity2 activity;
    private MyPreviewView preview;

    // A 1000 x 800 picture whose red grows to the right and green downwards.
    @Before
    public void openWithAGradient() throws Exception {
        db = Fresh.database();
        int[] pixels = new int[1000 * 800];
        // i % 1000 is the column and i / 1000 the row. At x = 100, red is 100 * 255 / 999 = 25 in
        // integer division, the value the crop test expects.
        for (int i = 0; i < pixels.length; i++) pixels[i] = Color.rgb(i % 1000 * 255 / 999, i / 1000 * 255 / 799, 128);
        FileHelper.saveUploadedBitmap(FileHelper.emptyGuid, RuntimeEnvironment.getApplication(),
                Bitmap.createBitmap(pixels, 1000, 800, Bitmap.Config.ARGB_8888));
        // AsyncTasks then run at once on the calling thread, so work started in setup or by a
        // click is done before the asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(UploadActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        preview = activity.findViewById(R.id.pixelView);
    }

    private void touch(View view, int action, float x, float y) {
        // The looper is idled after each event so anything the view posted in reply has run.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pixelizesAndTheSeekBarMakesPixelsCoarser() {
        // Progress 0: 800 / (int) (800 * 50 / 4000) = 80 pixels a side.
        assertEquals(80, preview.getImageToSave().getWidth());
        SeekBar seekBar = activity.findViewById(R.id.id_seek_bar);
        touch(seekBar, MotionEvent.ACTION_DOWN, 0, 5);
        touch(seekBar, MotionEvent.ACTION_UP, seekBar.getWidth(), 5);
        assertEquals(100, seekBar.getProgress());
        // At progress 100 the side is 800 / 30 = 26 pixels in integer division.
        assertEquals(800 / 30, preview.getImageToSave().getWidth());
        // Drawn unfiltered: each pixel of the pixelated image is one block on screen.
        assertEquals(Fresh.runs(preview.getImageToSave(), 0), Fresh.runs(Fresh.drawn(preview), 0));
    }

    @Test
    public void rotateAndDragCropOtherAreas() {
        // The centred square starts at x = 100 of the top row.
        assertEquals(Color.rgb(25, 0, 128), preview.cropped.getPixel(0, 0));
        // A 300-pixel drag to the left; red 0 afterwards puts the crop's left edge within the
        // first 4 columns, as x * 255 / 999 < 1 only for x up to 3.
        touch(preview, MotionEvent.ACTION_DOWN, 300, 100);
        touch(preview, MotionEvent.ACTION_MOVE, 0, 100);
        touch(preview, MotionEvent.ACTION_UP, 0, 100);
        assertEquals(Color.rgb(0, 0, 128), preview.cropped.getPixel(0, 0));

        activity.findViewById(R.id.id_rotate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Turned clockwise, the bottom-left corner of the picture comes to the top left.
        assertEquals(255, Color.green(preview.cropped.getPixel(0, 0)));
        // The side stays 800 because the turned picture is 800 wide and 1000 high.
        assertEquals(800, preview.cropped.getWidth());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_rotate).getVisibility());
    }

    @Test
    public void saveAndShareTheScaledUpPixelizedImage() throws Exception {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The save is expected to write to row 1 of the external images table; the bytes written
        // there land in saved.
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        activity.findViewById(R.id.id_save_file).performClick();
        Bitmap png = BitmapFactory.decodeStream(new ByteArrayInputStream(saved.toByteArray()));
        assertEquals(activity.maxImageSizeForSave, png.getWidth());
        // The last enlarged pixel matches the last pixel of the 80-pixel image, so the enlargement
        // reaches the edge without a shift.
        assertEquals(preview.getImageToSave().getPixel(79, 79), png.getPixel(1023, 1023));

        activity.findViewById(R.id.id_share_file).performClick();
        // The started intent wraps the send intent in EXTRA_INTENT; the stream it shares is read
        // back to check its size.
        Uri stream = shadowOf(activity).getNextStartedActivity().<android.content.Intent>getParcelableExtra(android.content.Intent.EXTRA_INTENT)
                .getParcelableExtra(android.content.Intent.EXTRA_STREAM);
        assertEquals(1024, BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(stream)).getHeight());
    }

    @Test
    public void toColorStoresTheQuantizedPictureAndReturnsItsId() {
        activity.findViewById(R.id.id_to_color).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(3, shadowOf(activity).getResultCode());
        long id = shadowOf(activity).getResultIntent().getLongExtra("PARAM_ID", -1);

        Bitmap stored = BitmapFactory.decodeFile(SQLiteHelper.readUploadedById(db, id).getPath());
        assertEquals(80, stored.getWidth());
        Set<Integer> colors = new HashSet<>();
        for (int x = 0; x < 80; x++) for (int y = 0; y < 80; y++) colors.add(stored.getPixel(x, y));
        // Quantizing leaves between 2 and 32 colours.
        assertTrue(colors.size() > 1 && colors.size() <= 32);

        // A coloured row is also made for the upload, with no overridden colours, a blank image of
        // the same size that is transparent at its centre, and a file of the same name under
        // tracking.
        ColorModel color = SQLiteHelper.readColoredModel(db, id, Enums.ImageType.UPLOADED);
        assertEquals("{}", color.getOverrideColors());
        Bitmap blank = BitmapFactory.decodeFile(color.getPath());
        assertEquals(80, blank.getHeight());
        assertEquals(0, blank.getPixel(40, 40));
        assertTrue(new File(activity.getFilesDir(), "tracking/" + color.getFileName()).exists());
    }

    @Test
    public void backFinishesWithoutAResult() {
        activity.findViewById(R.id.id_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void quantizeKeepsFewColoursExactAndCutsManyToTheLimit() {
        int[][] few = {{Color.RED, Color.BLUE}, {Color.BLUE, 0x80FFFFFF}};
        // quantizeImage returns the palette and rewrites each cell in place with its palette
        // index, so palette[few[x][y]] gives a pixel's new colour.
        int[] palette = Quantize.quantizeImage(few, 32);
        // Under the limit each colour, alpha included, keeps its own exact entry.
        assertEquals(3, palette.length);
        assertArrayEquals(new int[]{Color.RED, Color.BLUE}, new int[]{palette[few[0][0]], palette[few[0][1]]});
        assertEquals(0x80FFFFFF, palette[few[1][1]]);

        int[][] many = new int[100][100];
        for (int x = 0; x < 100; x++) for (int y = 0; y < 100; y++) many[x][y] = Color.rgb(x * 2, y * 2, x + y);
        palette = Quantize.quantizeImage(many, 32);
        // Over the limit the palette is cut to exactly 32 entries, opposite corners stay distinct
        // and every index is below 32.
        assertEquals(32, palette.length);
        assertNotEquals(palette[many[0][0]], palette[many[99][99]]);
        for (int[] column : many) for (int index : column) assertTrue(index < 32);
    }
}
