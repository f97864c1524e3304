/*
 * Robolectric tests of the start and home screens. The helpers seed the SQLite database with
 * original and coloured rows backed by small image files, and grid and openTile read the home grid
 * and click a tile to capture the screen it starts. Each test first calls Fresh.reset or
 * Fresh.database, and the seeding helpers write to the database the latter returns.
 */
package com.jalvalio.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvalio.sandbox.helpers.FileHelper;
import com.jalvalio.sandbox.helpers.SQLiteHelper;
import com.jalvalio.sandbox.models.ColorModel;
import com.jalvalio.sandbox.models.GalleryModel;
import com.jalvalio.sandbox.models.UploadedModel;
import com.jalvalio.sandbox.models.UserSettingsModel;
import com.jalvalio.sandbox.refactoring.Enums;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    /**
     * Filtering is off, so each source pixel becomes a block of whole pixels: a 4 by 1 picture
     * becomes columns 2 pixels wide and 8 tall.
     */
    private static Bitmap eightByEight(Bitmap picture) {
        return Bitmap.createScaledBitmap(picture, 8, 8, false);
    }

    /**
     * Saves a coloured row for a gallery original or an uploaded picture, with the other id 0. The
     * finished flag is set by a second update; in the home test 0 lists a picture under the
     * default toggle and 1 under complete.
     */
    private static long colored(SQLiteDatabase db, long galleryId, long uploadedId, int finished) {
        ColorModel color = new ColorModel();
        color.setPath(Fresh.file("c" + galleryId + "_" + uploadedId, eightByEight(Fresh.picture(4, 1, Color.TRANSPARENT, 0, 0, Color.RED))).getPath());
        color.setGalleryId(galleryId);
        color.setUploadedId(uploadedId);
        long id = SQLiteHelper.saveColored(color, db);
        ContentValues values = new ContentValues();
        values.put("is_finished", finished);
        SQLiteHelper.update(id, "color", db, values);
        return id;
    }

    /**
     * System.nanoTime in the file name keeps two originals saved in one test from sharing a file.
     */
    private static long original(SQLiteDatabase db) {
        GalleryModel original = new GalleryModel();
        original.setPath(Fresh.file("o" + System.nanoTime(), eightByEight(Fresh.picture(2, 1, Color.WHITE, 1, 0, Color.BLACK))).getPath());
        return SQLiteHelper.saveOriginal(original, db);
    }

    private static RecyclerView grid(MainActivity home) {
        // Idling first lets work posted to the main looper, such as reloading the list, finish
        // before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The grid is taken as the last child of the header's parent, so a view added after it in
        // that layout would be returned instead.
        ViewGroup root = (ViewGroup) home.findViewById(R.id.id_header_container).getParent();
        return (RecyclerView) root.getChildAt(root.getChildCount() - 1);
    }

    /**
     * Clicks the laid-out child at this index and returns the intent that click started, or null
     * if it started none.
     */
    private static Intent openTile(MainActivity home, int position) {
        grid(home).getChildAt(position).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void launcherStoresTheVersionAndOpensHomeOnceTheClockHasRun() throws Exception {
        Fresh.reset();
        // Resolving the launcher intent through the package manager also checks that the manifest
        // launches the splash.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.jalvalio.sandbox");
        long start = System.currentTimeMillis();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();

        assertEquals(MainActivity.class.getName(), startedWithin(splash, 40).getComponent().getClassName());
        // startedWithin sleeps 100 ms of real time per try, so this holds only if home started on
        // about the twentieth try or later.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertEquals("326", SQLiteHelper.readUserSetting(SQLiteHelper.getInstance(splash).getReadableDatabase(), UserSettingsModel.NAME_APP_VERSION));
    }

    /** Runs the splash's pulses until it starts a screen, 250 ms of animation per try. */
    private static Intent startedWithin(Activity splash, int tries) throws Exception {
        // Checked once before any idling, so a screen started during setup needs no tries. Each
        // try sleeps 100 ms and advances the looper 250 ms: 40 tries take about 4 s of wall time
        // and 10 s of looper time. Null if nothing starts.
        Intent next = shadowOf(splash).getNextStartedActivity();
        for (int i = 0; i < tries && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void splashLeftAndResumedStillOpensHomeOnce() throws Exception {
        Fresh.reset();
        // Frames wait for the clock, so the first pulse is still playing when the splash pauses.
        ShadowChoreographer.setPaused(true);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().pause().resume().get();
        assertEquals(MainActivity.class.getName(), startedWithin(splash, 40).getComponent().getClassName());
        // Eight more tries, 2 s of looper time, must start nothing, so the pause and resume gave
        // no second start of home.
        assertNull(startedWithin(splash, 8));
    }

    @Test
    public void homeListsPicturesUnderTheirToggleAndATileOpensShare() throws Exception {
        SQLiteDatabase db = Fresh.database();
        long inProcess = original(db);
        long complete = original(db);
        // One original gets an unfinished coloured row and the other a finished one, so each
        // toggle should list one tile.
        colored(db, inProcess, 0, 0);
        colored(db, complete, 0, 1);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(1, grid(home).getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.id_no_data).getVisibility());
        // Red over the faded white and black original, as blocks of whole pixels between the padding.
        Bitmap tile = Fresh.drawn(grid(home).getChildAt(0));
        assertEquals(5, Fresh.runs(tile, tile.getHeight() / 2));
        Intent share = openTile(home, 0);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The tile passes the original's id, not the coloured row's, with the GALLERY ordinal.
        assertEquals(inProcess, share.getLongExtra("PARAM_ID", -1));
        assertEquals(Enums.ImageType.GALLERY.ordinal(), share.getIntExtra("PARAM_TYPE", -1));

        home.findViewById(R.id.btnComplete).performClick();
        assertEquals(1, grid(home).getAdapter().getItemCount());
        assertEquals(complete, openTile(home, 0).getLongExtra("PARAM_ID", -1));
    }

    @Test
    public void emptyHomeSaysSoAndAPickedImageIsPixelizedThenListed() throws Exception {
        SQLiteDatabase db = Fresh.database();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.id_no_data).getVisibility());
        assertEquals(0, grid(home).getAdapter().getItemCount());

        home.findViewById(R.id.id_add).performClick();
        ShadowActivity shadow = shadowOf(home);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File picked = Fresh.file("picked.png", Fresh.picture(6, 3, Color.BLUE));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The picked image is first written unchanged, still 6 wide, to the uploaded folder under
        // FileHelper.emptyGuid, which the upload screen then reads.
        Bitmap waiting = FileHelper.readBitmapFromFile(new File(FileHelper.getUploadedDir(home), FileHelper.emptyGuid));
        assertEquals(6, waiting.getWidth());
        Intent upload = shadow.getNextStartedActivity();
        assertEquals(UploadActivity2.class.getName(), upload.getComponent().getClassName());

        // The upload screen does not run here: its work is imitated by saving an uploaded row and
        // a coloured row for it, then returning result code 3 with the uploaded id.
        UploadedModel uploaded = new UploadedModel();
        long uploadedId = SQLiteHelper.saveUploaded(uploaded, db);
        colored(db, 0, uploadedId, 0);
        shadow.receiveResult(upload, 3, new Intent().putExtra("PARAM_ID", uploadedId));
        assertEquals(View.GONE, home.findViewById(R.id.id_no_data).getVisibility());
        Intent share = openTile(home, 0);
        assertEquals(uploadedId, share.getLongExtra("PARAM_ID", -1));
        assertEquals(Enums.ImageType.UPLOADED.ordinal(), share.getIntExtra("PARAM_TYPE", -1));
    }

    @Test
    public void aHandedInBitmapBecomesTheImageToPixelize() throws Exception {
        Fresh.database();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(PicassoActivity.PARAM_BITMAP_KEY, Fresh.picture(5, 7, Color.GREEN));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        Intent upload = shadowOf(home).getNextStartedActivity();
        assertNotNull(upload);
        assertEquals(UploadActivity2.class.getName(), upload.getComponent().getClassName());
        // With no click, the handed-in bitmap is saved at full size, 7 high, with its colours
        // kept.
        Bitmap waiting = FileHelper.readBitmapFromFile(new File(FileHelper.getUploadedDir(home), FileHelper.emptyGuid));
        assertEquals(7, waiting.getHeight());
        assertEquals(Color.GREEN, waiting.getPixel(2, 2));
    }
}
