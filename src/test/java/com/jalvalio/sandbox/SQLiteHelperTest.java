/*
 * Exercises SQLiteHelper's static readers and writers on a real database file under Robolectric.
 * Each test starts from Fresh.database(), which clears the cached singletons so that the helper is
 * built anew. The private helpers insert originals and colored works, and set writes one column
 * through SQLiteHelper.update. The upgrade tests write an old-schema file by hand at a given
 * version with one row in each table. They then open the helper, which must bring the file to
 * version 7, and readersWork checks that the readers still see those rows.
 */
package com.jalvalio.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import com.jalvalio.sandbox.enums.ActionButtonEventEnum;
import com.jalvalio.sandbox.helpers.SQLiteHelper;
import com.jalvalio.sandbox.models.ColorModel;
import com.jalvalio.sandbox.models.GalleryModel;
import com.jalvalio.sandbox.models.PicassoModel;
import com.jalvalio.sandbox.models.UploadedModel;
import com.jalvalio.sandbox.models.UserSettingsModel;
import com.jalvalio.sandbox.refactoring.Enums.ImageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SQLiteHelperTest {

    /**
     * Inserts an original with the given favourite, locked and secret values, always marked new,
     * with path gallery/ plus its name, and returns its row id.
     */
    private static long original(SQLiteDatabase db, String name, int favourite, int locked, boolean secret) {
        GalleryModel model = new GalleryModel();
        model.setFileName(name);
        model.setPath("gallery/" + name);
        model.setIsFavourite(favourite);
        model.setIsLocked(locked);
        model.setIsNew(1);
        model.isSecret = secret;
        return SQLiteHelper.saveOriginal(model, db);
    }

    /**
     * Inserts a colored work linked by galleryId and uploadedId, one of them 0 when unused. Its
     * path is colored/ plus the name, and the uploaded test reads that path back as coloredPath.
     */
    private static long colored(SQLiteDatabase db, String name, long galleryId, long uploadedId) {
        ColorModel model = new ColorModel();
        model.setFileName(name);
        model.setPath("colored/" + name);
        model.setGalleryId(galleryId);
        model.setUploadedId(uploadedId);
        return SQLiteHelper.saveColored(model, db);
    }

    /**
     * The value goes in as a string, so passing 1 stores "1". Because it goes through update, the
     * row's modified_on is also stamped afresh.
     */
    private static void set(SQLiteDatabase db, String table, long id, String column, Object value) {
        ContentValues values = new ContentValues();
        values.put(column, String.valueOf(value));
        SQLiteHelper.update(id, table, db, values);
    }

    /**
     * Reduces models to file names so that order checks compare plain lists.
     */
    private static List<String> names(List<? extends com.jalvalio.sandbox.models.BaseModel> models) {
        List<String> names = new ArrayList<>();
        for (com.jalvalio.sandbox.models.BaseModel model : models) names.add(model.getFileName());
        return names;
    }

    @Test
    public void firstOpenCopiesThePrebuiltDatabase() throws Exception {
        SQLiteDatabase db = Fresh.database();
        // The helper opens a file named PixelUnicornDb16.db at schema version 7.
        assertTrue(new File(db.getPath()).getPath().endsWith("PixelUnicornDb16.db"));
        assertEquals(7, db.getVersion());
        // The copied database holds no originals and no shop items; filter 2 returns every shop
        // row, as the settings test shows with its three rows.
        assertEquals(List.of(), SQLiteHelper.readGallery(db, false, false));
        assertEquals(List.of(), SQLiteHelper.readShop(db, 2));
    }

    @Test
    public void aFailedFirstCopyIsThrownAndTheNextStartCopiesAgain() throws Exception {
        Fresh.reset();
        // getApplicationContext returns the wrapper itself, so a helper that asks for the
        // application context still gets framework-only assets, where the prebuilt database is
        // absent.
        Context noAsset = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override public Context getApplicationContext() { return this; }
            @Override public AssetManager getAssets() { return Resources.getSystem().getAssets(); }
        };
        assertThrows(IllegalStateException.class, () -> SQLiteHelper.getInstance(noAsset));
        // Opening again with the real application must give version 7 and empty tables after the
        // failed attempt.
        firstOpenCopiesThePrebuiltDatabase();
    }

    @Test
    public void originals() throws Exception {
        SQLiteDatabase db = Fresh.database();
        long a = original(db, "a", 1, 0, false);
        long b = original(db, "b", 0, 1, true);
        long c = original(db, "c", 0, 0, false);
        colored(db, "ca", a, 0);

        // With no filters, all three come back in reverse insertion order.
        assertEquals(List.of("c", "b", "a"), names(SQLiteHelper.readGallery(db, false, false)));
        // The first flag keeps only favourites, here a.
        assertEquals(List.of("a"), names(SQLiteHelper.readGallery(db, true, false)));
        // The second flag drops a, the one original with a colored work; b stays even though it is
        // locked and secret.
        assertEquals(List.of("c", "b"), names(SQLiteHelper.readGallery(db, false, true)));
        // Both a (colored) and b (locked) are left out, which leaves c.
        assertEquals(List.of("c"), names(SQLiteHelper.readAllNeverColoredAndUnlocked(db)));
        // readExisted returns file names in insertion order, unlike readGallery.
        assertEquals(List.of("a", "b", "c"), SQLiteHelper.readExisted(db));
        assertTrue(SQLiteHelper.readGalleryById(db, b).isSecret);
        // An id with no row gives null rather than an exception.
        assertNull(SQLiteHelper.readGalleryById(db, 99));

        GalleryModel model = SQLiteHelper.readGalleryById(db, c);
        model.setIsFavourite(1);
        SQLiteHelper.updateIsFavourite(model, db);
        // Once c is favourited, the favourites list newest first: c, then a.
        assertEquals(List.of("c", "a"), names(SQLiteHelper.readGallery(db, true, false)));

        SQLiteHelper.updateGalleryResetIsNew(db);
        // original() inserted a with is_new 1, and the reset clears it to 0.
        assertEquals(0, SQLiteHelper.readGalleryById(db, a).getIsNew());
    }

    @Test
    public void colored() throws Exception {
        SQLiteDatabase db = Fresh.database();
        long gallery = original(db, "g", 0, 0, false);
        long older = colored(db, "older", gallery, 0);
        long newer = colored(db, "newer", gallery, 0);
        long fromUpload = colored(db, "up", 0, 7);
        Thread.sleep(2); // readColored orders by modified_on alone, so the update must stamp a later millisecond
        set(db, "color", newer, "is_finished", 1);
        set(db, "color", fromUpload, "deleted", 1);

        // Reading by id returns exactly that row, finished or not.
        assertEquals("newer", SQLiteHelper.readColoredById(db, newer).getFileName());
        // For the original, the work returned is older, the unfinished one, not newer, which was
        // finished and touched last.
        assertEquals("older", SQLiteHelper.readColoredModel(db, gallery, ImageType.GALLERY).getFileName());
        // The only work tied to upload 7 is marked deleted, so nothing is found.
        assertNull(SQLiteHelper.readColoredModel(db, 7, ImageType.UPLOADED));
        // With no filter, the deleted work is left out and newer comes first because its update
        // stamped the later modified_on.
        assertEquals(List.of("newer", "older"), names(SQLiteHelper.readColored(db, null)));
        assertEquals(List.of("older"), names(SQLiteHelper.readColored(db, ActionButtonEventEnum.SHOW_UNDONE_COLORED)));
        assertEquals(List.of("newer"), names(SQLiteHelper.readColored(db, ActionButtonEventEnum.SHOW_FINISHED_COLORED)));
        // Only newer is counted; the upload's work is deleted.
        assertEquals(1, SQLiteHelper.readFinishedCount(db));
        // The map keeps the newest work of each original.
        assertEquals("newer", SQLiteHelper.readGalleryColored(db).get(gallery).getFileName());
        // Only g has an entry; the upload's work, with galleryId 0 and marked deleted, adds none.
        assertEquals(1, SQLiteHelper.readGalleryColored(db).size());
    }

    @Test
    public void uploaded() throws Exception {
        SQLiteDatabase db = Fresh.database();
        UploadedModel model = new UploadedModel();
        model.setPath("uploaded/p");
        // Saving the same model twice inserts two rows with different ids.
        long plain = SQLiteHelper.saveUploaded(model, db);
        long withColor = SQLiteHelper.saveUploaded(model, db);
        colored(db, "c", 0, withColor);

        assertEquals("uploaded/p", SQLiteHelper.readUploadedById(db, plain).getPath());
        // An upload with no colored work has a null coloredPath.
        assertNull(SQLiteHelper.readUploadedById(db, plain).getColoredPath());
        assertEquals("colored/c", SQLiteHelper.readUploadedById(db, withColor).getColoredPath());
        List<UploadedModel> all = SQLiteHelper.readPixel(db);
        assertEquals(2, all.size());
        // withColor, the later of the two rows, comes first, carrying the linked work's path.
        assertEquals("colored/c", all.get(0).getColoredPath());
        assertNull(all.get(1).getColoredPath());
    }

    @Test
    public void picasso() throws Exception {
        SQLiteDatabase db = Fresh.database();
        PicassoModel model = new PicassoModel();
        model.setFileName("p");
        model.setPath("picasso/p");
        model.initialImage = "uploaded/x";
        long id = SQLiteHelper.savePicasso(model, db);
        set(db, "picasso", id, "override_colors", "{\"1\":2}");

        PicassoModel read = SQLiteHelper.readPicassoById(db, id);
        // initialImage and the override colours both round-trip through the stored row.
        assertEquals("uploaded/x", read.initialImage);
        assertEquals("{\"1\":2}", read.getOverrideColors());
        assertEquals(List.of("p"), names(SQLiteHelper.readPicasso(db)));
        set(db, "picasso", id, "deleted", 1);
        // Setting deleted to 1 hides the work from readPicasso.
        assertEquals(List.of(), SQLiteHelper.readPicasso(db));
    }

    @Test
    public void updateStampsModifiedOnAndDeleteRemovesTheRow() throws Exception {
        SQLiteDatabase db = Fresh.database();
        long id = original(db, "a", 0, 0, false);
        ContentValues values = new ContentValues();
        values.put("message", "hi");
        long before = System.currentTimeMillis();
        SQLiteHelper.update(id, "original", db, values);
        assertEquals("hi", SQLiteHelper.readGalleryById(db, id).getMessage());
        // update adds modified_on to the caller's own ContentValues, so the same object now holds
        // a time no earlier than before.
        assertTrue(values.getAsLong("modified_on") >= before);

        // delete removes the row itself, and reading it gives null, unlike the deleted flag that
        // only hides a row.
        SQLiteHelper.delete(id, "original", db);
        assertNull(SQLiteHelper.readGalleryById(db, id));
    }

    @Test
    public void userSettingsCoinsAndShop() throws Exception {
        SQLiteDatabase db = Fresh.database();
        // An unknown setting reads as null.
        assertNull(SQLiteHelper.readUserSetting(db, "sound"));
        SQLiteHelper.updateUserSetting(db, "sound", "on");
        // Names match regardless of case: SOUND sets the sound row, Sound reads it back as off,
        // and the call returns a one-entry list.
        assertEquals(1, SQLiteHelper.updateUserSetting(db, "SOUND", "off").size());
        assertEquals("off", SQLiteHelper.readUserSetting(db, "Sound"));

        long gallery = original(db, "a", 0, 0, false);
        SQLiteHelper.updateUserSetting(db, UserSettingsModel.NAME_COIN, "40");
        SQLiteHelper.setPointsAwarded(db, gallery, 10);
        SQLiteHelper.setPointsAwarded(db, gallery, 10);
        // Points are added once for each original: 40 + 10 gives 50, and the second call for the
        // same gallery leaves 50.
        assertEquals("50", SQLiteHelper.readUserSetting(db, UserSettingsModel.NAME_COIN));

        // Three shop rows: open was never bought, old was bought at 5 and new at 9.
        db.execSQL("INSERT INTO shop (name, purchased_date) VALUES (?, NULL), (?, ?), (?, ?)", new Object[]{"open", "old", 5, "new", 9});
        // Filter 0 keeps only items with no purchase date.
        assertEquals(List.of("open"), shopNames(db, 0));
        // Filter 1 keeps purchased items, latest purchase first: 9 before 5.
        assertEquals(List.of("new", "old"), shopNames(db, 1));
        assertEquals(3, SQLiteHelper.readShop(db, 2).size());
        // purchased carries purchased_date, here 9 for the newest purchase.
        assertEquals(9, SQLiteHelper.readShop(db, 1).get(0).purchased);
    }

    private static List<String> shopNames(SQLiteDatabase db, int filter) {
        List<String> names = new ArrayList<>();
        SQLiteHelper.readShop(db, filter).forEach(model -> names.add(model.name));
        return names;
    }

    /**
     * Writes an old schema and one row per table at the database path, sets the given version,
     * then opens the helper so that it upgrades the file to version 7.
     */
    private static SQLiteDatabase upgradeFrom(int version, String schema) throws Exception {
        Fresh.reset();
        File path = RuntimeEnvironment.getApplication().getDatabasePath("PixelUnicornDb16.db");
        // The databases folder may not exist yet before the first open.
        path.getParentFile().mkdirs();
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null)) {
            // Statements are split on ";", so none of them may contain one.
            for (String statement : schema.split(";")) old.execSQL(statement);
            old.execSQL("INSERT INTO original (_id, filename, is_finished) VALUES (?, ?, ?)", new Object[]{1, "g", 1});
            old.execSQL("INSERT INTO color (filename, gallery_id) VALUES (?, ?)", new Object[]{"c", 1});
            old.execSQL("INSERT INTO pixel (file_path) VALUES (?)", new Object[]{"p"});
            old.execSQL("INSERT INTO picasso (filename) VALUES (?)", new Object[]{"q"});
            old.setVersion(version);
        }
        // The old file is closed by try-with-resources before the helper opens it.
        return SQLiteHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /**
     * Checks that every reader and writer works on an upgraded file holding the rows that
     * upgradeFrom inserted.
     */
    private static void readersWork(SQLiteDatabase db) {
        assertEquals(7, db.getVersion());
        assertEquals(List.of("g"), names(SQLiteHelper.readGallery(db, false, false)));
        // c was inserted without is_finished yet must list as finished after either upgrade; the
        // version 6 table gives it the default 1.
        assertEquals(List.of("c"), names(SQLiteHelper.readColored(db, ActionButtonEventEnum.SHOW_FINISHED_COLORED)));
        assertEquals(1, SQLiteHelper.readPixel(db).size());
        assertEquals(1, SQLiteHelper.readPicasso(db).size());
        SQLiteHelper.updateUserSetting(db, "a", "b");
        assertEquals("b", SQLiteHelper.readUserSetting(db, "a"));
        assertEquals(List.of(), SQLiteHelper.readShop(db, 2));
    }

    @Test
    public void upgradeFromVersionOne() throws Exception {
        readersWork(upgradeFrom(1, "CREATE TABLE original (_id INTEGER PRIMARY KEY, filename, file_path, modified_on,"
                + " is_asset, is_favourite DEFAULT 0, is_locked, is_finished, message);"
                + "CREATE TABLE color (_id INTEGER PRIMARY KEY, filename, file_path, modified_on, gallery_id);"
                + "CREATE TABLE pixel (_id INTEGER PRIMARY KEY, file_path, modified_on, is_finished);"
                + "CREATE TABLE picasso (_id INTEGER PRIMARY KEY, filename, file_path, modified_on)"));
    }

    @Test
    public void upgradeFromVersionSix() throws Exception {
        readersWork(upgradeFrom(6, "CREATE TABLE original (_id INTEGER PRIMARY KEY, filename, file_path, modified_on,"
                + " is_asset, is_favourite DEFAULT 0, is_new, is_secret, is_locked, is_finished, message, points_awarded);"
                + "CREATE TABLE color (_id INTEGER PRIMARY KEY, filename, file_path, modified_on, deleted INTEGER DEFAULT 0, time,"
                + " gallery_id, pixel_id, shop_id, override_colors, is_finished DEFAULT 1);"
                + "CREATE TABLE pixel (_id INTEGER PRIMARY KEY, file_path, modified_on, deleted INTEGER DEFAULT 0, time, is_finished);"
                + "CREATE TABLE picasso (_id INTEGER PRIMARY KEY, filename, file_path, modified_on, deleted INTEGER DEFAULT 0, time,"
                + " override_colors, col_image);"
                + "CREATE TABLE user_settings (_id INTEGER PRIMARY KEY, name, value);"
                + "CREATE TABLE shop (_id INTEGER PRIMARY KEY, name, purchased_date)"));
    }
}
