/*
 * Checks ShareActivity against a 4x4 picture stored through FileHelper and SQLiteHelper. The
 * picture has a transparent colored layer with red at (0, 0) and blue at (1, 1), an override that
 * turns red to green, and a white background. Each activity is opened with PARAM_ID and
 * PARAM_TYPE, the ordinal of Enums.ImageType: 0 Picasso, 1 gallery, 2 uploaded. The tests read the
 * preview's pixels, then click save, share, send-to-colour and back, and inspect what each writes
 * or starts. A transparent pixel reads as 0.
 */
package com.jalvalio.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import com.jalvalio.sandbox.helpers.FileHelper;
import com.jalvalio.sandbox.helpers.SQLiteHelper;
import com.jalvalio.sandbox.models.ColorModel;
import com.jalvalio.sandbox.models.GalleryModel;
import com.jalvalio.sandbox.models.UploadedModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    // A white 4x4 picture, colored red at (0, 0) and blue at (1, 1); red is overridden to green.
    private static final int SCALE = 1024 / 4;

    /**
     * Stores a white upload and a colored row tied only to it (galleryId 0), and returns the
     * upload id for open with type 2.
     */
    private static long coloredUpload(SQLiteDatabase db) {
        UploadedModel uploaded = new UploadedModel();
        uploaded.setPath(FileHelper.saveUploadedBitmap("u", RuntimeEnvironment.getApplication(), Fresh.picture(4, 4, Color.WHITE)).getPath());
        long uploadedId = SQLiteHelper.saveUploaded(uploaded, db);
        colorRow(db, 0, uploadedId);
        return uploadedId;
    }

    /**
     * The colored layer starts transparent (colour 0) with two set pixels. The override is stored
     * as JSON keyed by the red int, so red is painted green.
     */
    private static void colorRow(SQLiteDatabase db, long galleryId, long uploadedId) {
        ColorModel color = new ColorModel();
        color.setPath(FileHelper.saveColoredBitmap(RuntimeEnvironment.getApplication(), "c" + galleryId, Fresh.picture(4, 4, 0,
                0, 0, Color.RED, 1, 1, Color.BLUE), 2).getPath());
        color.setGalleryId(galleryId);
        color.setUploadedId(uploadedId);
        long id = SQLiteHelper.saveColored(color, db);
        ContentValues values = new ContentValues();
        values.put("override_colors", "{\"" + Color.RED + "\":" + Color.GREEN + "}");
        SQLiteHelper.update(id, "color", db, values);
    }

    /**
     * setup() takes the activity through create, start and resume, so the preview exists before
     * the test reads it.
     */
    private static ShareActivity open(long id, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("PARAM_ID", id).putExtra("PARAM_TYPE", type);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    private static Bitmap preview(ShareActivity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.id_simple_image)).getDrawable()).getBitmap();
    }

    /**
     * Samples the centre of source pixel (x, y) in a picture scaled by SCALE = 1024 / 4 = 256; for
     * example, (1, 1) reads (384, 384).
     */
    private static int at(Bitmap bitmap, int x, int y) {
        return bitmap.getPixel(x * SCALE + SCALE / 2, y * SCALE + SCALE / 2);
    }

    @Test
    public void showsTheCombinedPictureAndSavesAndSharesTheForegroundOnItsOwn() throws Exception {
        ShareActivity activity = open(coloredUpload(Fresh.database()), 2);
        Bitmap combined = preview(activity);
        // The preview is 1024 pixels wide, 256 for each source pixel.
        assertEquals(1024, combined.getWidth());
        // The red pixel shows as green because the override is applied.
        assertEquals(Color.GREEN, at(combined, 0, 0));
        assertEquals(Color.BLUE, at(combined, 1, 1));
        // Pixels the user left transparent show the white background.
        assertEquals(Color.WHITE, at(combined, 2, 2));

        ((Switch) activity.findViewById(R.id.id_show_background)).setChecked(true);
        // Checking the switch drops the background, so (2, 2) turns transparent while the override
        // still shows.
        assertEquals(0, at(preview(activity), 2, 2));
        assertEquals(Color.GREEN, at(preview(activity), 0, 0));

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Saving is expected to write the MediaStore item with id 1, and its bytes are captured
        // here.
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        activity.findViewById(R.id.id_save).performClick();
        Bitmap png = BitmapFactory.decodeStream(new ByteArrayInputStream(saved.toByteArray()));
        // The saved PNG holds the foreground alone: the background pixel is transparent and blue
        // stays.
        assertEquals(0, at(png, 2, 2));
        assertEquals(Color.BLUE, at(png, 1, 1));

        activity.findViewById(R.id.id_share).performClick();
        // Sharing starts a chooser that wraps a send intent, and its stream URI is read back
        // through the content resolver.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap shared = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(stream));
        assertEquals(0, at(shared, 2, 2));
        assertEquals(Color.GREEN, at(shared, 0, 0));
    }

    @Test
    public void sendToColorHandsTheUnscaledForegroundToHomeWhileBackOpensNothing() throws Exception {
        long id = coloredUpload(Fresh.database());
        ShareActivity activity = open(id, 2);
        activity.findViewById(R.id.id_to_color).performClick();
        // Sending to colour finishes this activity and starts MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Bitmap handed = home.getParcelableExtra(PicassoActivity.PARAM_BITMAP_KEY);
        // The handed bitmap keeps the 4x4 source size, with the override applied and no
        // background.
        assertEquals(4, handed.getWidth());
        assertEquals(Color.GREEN, handed.getPixel(0, 0));
        assertEquals(0, handed.getPixel(2, 2));

        ShareActivity back = open(id, 2);
        back.findViewById(R.id.id_component_back).performClick();
        assertTrue(back.isFinishing());
        // Back only finishes; no activity is started.
        assertNull(shadowOf(back).getNextStartedActivity());
    }

    @Test
    public void typeZeroHidesSendToColorAndASecretOriginalShowsNoBackground() throws Exception {
        SQLiteDatabase db = Fresh.database();
        GalleryModel original = new GalleryModel();
        original.setPath(Fresh.file("secret", Fresh.picture(4, 4, Color.WHITE)).getPath());
        original.isSecret = true;
        // The original is saved as secret, with a white picture on disk as its background file.
        long galleryId = SQLiteHelper.saveOriginal(original, db);
        colorRow(db, galleryId, 0);

        ShareActivity secret = open(galleryId, 1);
        // Type 1 (gallery) shows the send-to-colour row.
        assertEquals(View.VISIBLE, ((View) secret.findViewById(R.id.id_to_color).getParent()).getVisibility());
        // A secret original adds no background, so (2, 2) stays transparent.
        assertEquals(0, at(preview(secret), 2, 2));
        assertEquals(Color.BLUE, at(preview(secret), 1, 1));

        // The Picasso row uses the colored file as its picture and the original's file in
        // col_image; open(1, 0) relies on this row getting id 1.
        db.execSQL("INSERT INTO picasso (file_path, col_image) VALUES (?, ?)",
                new Object[]{SQLiteHelper.readColoredById(db, 1).getPath(), original.getPath()});
        ShareActivity picasso = open(1, 0);
        // Type 0 (Picasso) hides the send-to-colour row.
        assertEquals(View.GONE, ((View) picasso.findViewById(R.id.id_to_color).getParent()).getVisibility());
        // The picture named in col_image supplies the white background here.
        assertEquals(Color.WHITE, at(preview(picasso), 2, 2));
    }
}
