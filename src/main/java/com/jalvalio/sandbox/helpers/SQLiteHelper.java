/*
 * Keeps the app's local SQLite data. A singleton opener copies a prebuilt database out of the
 * assets on first use, and static helpers read and write rows of the color, original, pixel,
 * picasso, user_settings and shop tables. Callers get the instance through getInstance, open a
 * SQLiteDatabase from it, and pass that database to each static method. Those methods build models
 * from cursors through shared readers such as readBaseFields, readColoredFromCursor and
 * readGalleryFromCursor. The color, pixel and picasso listings skip rows flagged deleted and put
 * the most recently modified first. Schema changes between versions are applied in onUpgrade by
 * per-table scripts run in version order.
 */
package com.jalvalio.sandbox.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvalio.sandbox.contracts.ContractColored;
import com.jalvalio.sandbox.contracts.ContractGallery;
import com.jalvalio.sandbox.contracts.ContractPicasso;
import com.jalvalio.sandbox.contracts.ContractShop;
import com.jalvalio.sandbox.contracts.ContractUpload;
import com.jalvalio.sandbox.contracts.ContractUserSettings;
import com.jalvalio.sandbox.contracts.UpdateScripts;
import com.jalvalio.sandbox.enums.ActionButtonEventEnum;
import com.jalvalio.sandbox.models.BaseModel;
import com.jalvalio.sandbox.models.BaseWithTimeModel;
import com.jalvalio.sandbox.models.ColorModel;
import com.jalvalio.sandbox.models.GalleryModel;
import com.jalvalio.sandbox.models.PicassoModel;
import com.jalvalio.sandbox.models.ShopModel;
import com.jalvalio.sandbox.models.UploadedModel;
import com.jalvalio.sandbox.models.UserSettingsModel;
import com.jalvalio.sandbox.refactoring.Enums;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Extends SQLiteOpenHelper, so the database file opens lazily on the first getReadableDatabase or
 * getWritableDatabase call, after the constructor has already put the copied file in place.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the version stored in the opened file and calls
     * onUpgrade when the file is older, so raising it needs a matching branch in onUpgrade.
     */
    private static final int DATABASE_VERSION = 7;
    /**
     * Used both as the on-device file name and as the asset name that copyDatabase opens.
     */
    private static final String DATABASE_NAME = "PixelUnicornDb16.db";
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static SQLiteHelper mInstance;

    /**
     * Projection for the picasso queries; readPicassoFromCursor reads columns from this list by
     * name, so a column it reads must stay here.
     */
    private static final String[] allPicassoColumns = {"_id", "file_path",
            "filename", "modified_on", "deleted",
            "time", "override_colors", "col_image"};

    /**
     * Full path of the database file, set in the constructor from the context's database
     * directory.
     */
    String DATABASE_PATH = null;
    /**
     * Held so copyDatabase can reach the assets; getInstance passes the application context here.
     */
    Context context;

    private SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // The path must be known before createDb, which checks and writes that exact file.
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getPath();
        // Runs before any open call, so the helper opens the copied asset instead of creating an
        // empty database.
        createDb();
    }

    /**
     * Copies the asset only when no file exists yet, so data already on the device is never
     * overwritten.
     */
    public void createDb() {
        if (!checkDbExist()) {
            this.copyDatabase();
        }
    }


    /**
     * Returns true when the database file exists. When it is missing, it also creates the parent
     * directory, so the FileOutputStream in copyDatabase can create the file there.
     */
    private boolean checkDbExist() {
        File file = new File(DATABASE_PATH);
        if (!file.exists()) {
            File dir = new File(file.getParent());
            if (!dir.exists())
                dir.mkdirs();
            return false;
        } else {
            return true;
        }
    }

    // Copies the prebuilt database from the assets to the database path.
    private void copyDatabase() {
        // The asset must carry the same name as DATABASE_NAME. Both streams close on any exit. A
        // failed copy deletes what it wrote and is thrown, so the helper never opens a database
        // without its tables, and the next start copies again.
        try (InputStream is = context.getAssets().open(DATABASE_NAME);
             OutputStream outputStream = new FileOutputStream(DATABASE_PATH)) {

            // The asset is copied in 1024-byte chunks; a read that returns -1 at the end of the
            // stream stops the loop.
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = is.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            // Pushes any buffered bytes to the file before the try-with-resources block closes the
            // stream.
            outputStream.flush();
        } catch (Exception ex) {
            new File(DATABASE_PATH).delete();
            throw new IllegalStateException("Could not copy " + DATABASE_NAME, ex);
        }
    }

    /**
     * Counts color rows whose is_finished is 1; the deleted flag is not tested, so rows flagged
     * deleted are counted too.
     */
    public static long readFinishedCount(SQLiteDatabase db) {
        return DatabaseUtils.queryNumEntries(db, "color", "is_finished=?", new String[]{"1"});
    }

    /**
     * Inserts a new color row with the base fields, time and the three source ids, and returns the
     * new row id, or -1 when the insert fails.
     */
    public static long saveColored(ColorModel model, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        saveModelBase(values, model);
        values.put("time", model.getTime());
        values.put("gallery_id", model.getGalleryId());
        values.put("pixel_id", model.getUploadedId());
        values.put("shop_id", model.shopId);

        return db.insert("color", null, values);
    }

    /**
     * Later calls return the first instance and ignore their argument. Storing the application
     * context keeps the singleton from holding a shorter-lived context.
     */
    public static SQLiteHelper getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new SQLiteHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Fills the fields shared by all models; the cursor must carry _id, filename and file_path, or
     * getColumnIndexOrThrow throws IllegalArgumentException.
     */
    private static void readBaseFields(BaseModel model, Cursor cr) {

        model.setId(cr.getLong(cr.getColumnIndexOrThrow("_id")));
        model.setFileName(cr.getString(cr.getColumnIndexOrThrow("filename")));
        model.setPath(cr.getString(cr.getColumnIndexOrThrow("file_path")));
    }

    /**
     * Adds the time column to the shared base fields.
     */
    private static void readBaseWithTimeFields(BaseWithTimeModel model, Cursor cr) {

        SQLiteHelper.readBaseFields(model, cr);
        model.setTime(cr.getLong(cr.getColumnIndexOrThrow("time")));
    }

    /**
     * Lists live color rows, newest modification first, each with the points_awarded flag of the
     * gallery row it came from. A null filter, or any value other than the two checked, lists
     * finished and unfinished rows alike.
     */
    public static ArrayList<ColorModel> readColored(SQLiteDatabase db, ActionButtonEventEnum filter) {

        ArrayList<ColorModel> models = new ArrayList<>();

        // The default single space keeps the WHERE clause and ORDER BY separated when no filter is
        // added.
        String filterString = " ";
        if(filter != null){
            if(filter == ActionButtonEventEnum.SHOW_UNDONE_COLORED){
                filterString = " AND colored.is_finished= 0 ";
            }
            if(filter == ActionButtonEventEnum.SHOW_FINISHED_COLORED){
                filterString = " AND colored.is_finished= 1 ";
            }
        }

        // Under the LEFT JOIN, a color row without a matching original row is still listed, and
        // its points_awarded column is NULL.
        String query = "SELECT colored.*, gallery.points_awarded FROM color AS colored LEFT JOIN original AS gallery ON colored.gallery_id = gallery._id WHERE colored.deleted= 0"
                + filterString
                + " ORDER BY colored.modified_on DESC";

        Cursor models_cursor = db.rawQuery(query, new String[0]);
        while (models_cursor.moveToNext()) {
            ColorModel model = SQLiteHelper.readColoredFromCursor(models_cursor);
            model.points_awarded = models_cursor.getInt(models_cursor.getColumnIndexOrThrow("points_awarded"));
            models.add(model);
        }

        if(models_cursor != null && !models_cursor.isClosed()){
            models_cursor.close();
        }

        return models;
    }

    /**
     * Returns unlocked gallery rows that have no live color row, highest _id first.
     */
    public static ArrayList<GalleryModel> readAllNeverColoredAndUnlocked(SQLiteDatabase db) {

        ArrayList<GalleryModel> models_g = new ArrayList<>();

        // The deleted test sits in the ON clause rather than the WHERE clause, so a gallery whose
        // only color rows are flagged deleted still counts as never colored. For example, gallery
        // 3 with one deleted color row joins nothing, so colored._id is NULL and it is listed.
        String query_semi_colored = "SELECT gallery.* FROM original gallery " +
                "LEFT JOIN color " +
                "colored ON gallery._id = colored.gallery_id" +
                " AND colored.deleted= 0 " +
                "WHERE colored._id IS NULL AND gallery.is_locked = 0" +
                " ORDER BY gallery._id DESC";

        Cursor models_cursor_g = db.rawQuery(query_semi_colored, new String[0]);

        // A fresh cache per cursor: readGalleryFromCursor fills it from the first row and reuses
        // those indexes for every later row of the same query.
        ArrayList<Integer> i_cache = new ArrayList<>();

        while (models_cursor_g.moveToNext()) {
            GalleryModel model = readGalleryFromCursor(models_cursor_g, i_cache);
            models_g.add(model);
        }
        if(models_cursor_g != null && !models_cursor_g.isClosed()){
            models_cursor_g.close();
        }

        return models_g;
    }

    /**
     * Returns the filename of every original row, with no filter and no ordering.
     */
    public static ArrayList<String> readExisted(SQLiteDatabase db) {

        ArrayList<String> fileNames = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT filename FROM original", new String[0]);

        while (cursor.moveToNext()) {
            fileNames.add(cursor.getString(0));
        }

        if(cursor != null && !cursor.isClosed()){
            cursor.close();
        }

        return fileNames;
    }

    /**
     * Builds the WHERE clause by formatting two fragments into the query. When onlyFavourites is
     * false the test becomes gallery.is_favourite = gallery.is_favourite, which matches every row
     * whose flag is not NULL. When onlyNeverColored is false, 1 = 1 leaves the join unfiltered, so
     * a gallery with two live color rows is returned twice.
     */
    public static ArrayList<GalleryModel> readGallery(SQLiteDatabase db, boolean onlyFavourites, boolean onlyNeverColored) {

        ArrayList<GalleryModel> models_g = new ArrayList<>();

        // Both values placed by format are fixed SQL fragments chosen from the two booleans, never
        // caller text.
        String query_semi_colored = String.format("SELECT gallery.* FROM original gallery " +
                        "LEFT JOIN color " +
                        "colored ON gallery._id = colored.gallery_id" +
                        " AND colored.deleted= 0 " +
                        "WHERE gallery.is_favourite = %s AND %s" +
                        " ORDER BY gallery._id DESC",
                        onlyFavourites ? "1" : "gallery.is_favourite",
                        onlyNeverColored ? "colored._id IS NULL" : "1 = 1");

        Cursor models_cursor_g = db.rawQuery(query_semi_colored, new String[0]);

        ArrayList<Integer> i_cache = new ArrayList<>();

        while (models_cursor_g.moveToNext()) {
            GalleryModel model = readGalleryFromCursor(models_cursor_g, i_cache);
            models_g.add(model);
        }
        if(!models_cursor_g.isClosed()){
            models_cursor_g.close();
        }

        return models_g;
    }

    // Column indexes are looked up once and cached in i_cache for later rows.
    private static GalleryModel readGalleryFromCursor(Cursor cursor, ArrayList<Integer> i_cache) {

        GalleryModel model = new GalleryModel();
        if (i_cache.size() == 0) {
            i_cache.add(cursor.getColumnIndex("_id"));
            i_cache.add(cursor.getColumnIndex("filename"));
            i_cache.add(cursor.getColumnIndex("file_path"));
            i_cache.add(cursor.getColumnIndex("is_asset"));
            i_cache.add(cursor.getColumnIndex("is_favourite"));
            i_cache.add(cursor.getColumnIndex("is_new"));
            i_cache.add(cursor.getColumnIndex("is_secret"));
            i_cache.add(cursor.getColumnIndex("is_locked"));
            i_cache.add(cursor.getColumnIndex("is_finished"));
            i_cache.add(cursor.getColumnIndex("message"));
            i_cache.add(cursor.getColumnIndex("points_awarded"));
            i_cache.add(cursor.getColumnIndex("is_ad_only"));
            i_cache.add(cursor.getColumnIndex("collection_id"));
        }
        model.setId(cursor.getLong(i_cache.get(0)));
        model.setFileName(cursor.getString(i_cache.get(1)));
        model.setPath(cursor.getString(i_cache.get(2)));
        model.setIsAsset(cursor.getInt(i_cache.get(3)));
        model.setIsFavourite(cursor.getInt(i_cache.get(4)));
        model.setIsNew(cursor.getInt(i_cache.get(5)));
        // is_secret is stored as an integer, and only the value 1 becomes true.
        model.isSecret = cursor.getInt(i_cache.get(6)) == 1;
        model.setIsLocked(cursor.getInt(i_cache.get(7)));
        model.setIsFinished(cursor.getInt(i_cache.get(8)));
        model.setMessage(cursor.getString(i_cache.get(9)));
        model.pointsAreAwarded = cursor.getInt(i_cache.get(10));
        model.isAdRequired = cursor.getInt(i_cache.get(11));
        model.collectionId = cursor.getInt(i_cache.get(12));
        return model;
    }

    /**
     * Looks up one color row by _id without checking the deleted flag; returns null when no row
     * matches.
     */
    public static ColorModel readColoredById(SQLiteDatabase db, long id) {

        ColorModel model = null;
        Cursor cursor = db.query("color", null, "_id = ?", new String[]{String.valueOf(id)}, null, null, null);

        if (cursor.moveToFirst()) {
            model = readColoredFromCursor(cursor);
        }

        if(cursor != null && !cursor.isClosed()){
            cursor.close();
        }

        return model;
    }

    /**
     * Returns null when no original row has this id; otherwise the row is read with a fresh index
     * cache.
     */
    public static GalleryModel readGalleryById(SQLiteDatabase db, long id) {

        GalleryModel model = null;
        Cursor cursor = db.query("original",
                null, "_id = ?", new String[]{String.valueOf(id)}, null, null, null);

        ArrayList<Integer> i_cache = new ArrayList<>();

        if (cursor.moveToFirst()) {

            model = readGalleryFromCursor(cursor, i_cache);
        }
        if(!cursor.isClosed()){
            cursor.close();
        }
        return model;
    }

    /**
     * The image type picks the foreign-key column to match: UPLOADED uses pixel_id, SHOP uses
     * shop_id, and any other type, null included, uses gallery_id.
     */
    public static ColorModel readColoredModel(SQLiteDatabase db, long id, Enums.ImageType type) {

        ColorModel model = null;
        String where;

        if(type == Enums.ImageType.UPLOADED){
            where = "pixel_id";
        }else{
            if(type == Enums.ImageType.SHOP){
                where = "shop_id";
            }else{
                where = "gallery_id";
            }
        }

        // Only live rows match. With no ORDER BY, the first of several matching rows is whichever
        // SQLite returns first, and null comes back when none match.
        Cursor models_cursor = db.query("color", null, where + " = ? AND deleted = ?", new String[]{String.valueOf(id), "0"}, null, null, null);
        if (models_cursor.moveToFirst()) {
            model = readColoredFromCursor(models_cursor);
        }

        if(!models_cursor.isClosed()){
            models_cursor.close();
        }

        return model;
    }

    /**
     * Inserts a pixel row with path, modification time, time and finished flag, and returns the
     * new id, or -1 on failure.
     */
    public static long saveUploaded(UploadedModel model, SQLiteDatabase db) {

        ContentValues values = new ContentValues();
        values.put("file_path", model.getPath());
        values.put("modified_on", model.getModifiedOn());
        values.put("time", model.getTime());
        values.put("is_finished", model.getIsFinished());
        return db.insert("pixel", null, values);
    }

    /**
     * Reads the pixel row without its colored path, then takes that path from the live color row
     * whose pixel_id equals the same id. The model stays null when the pixel row is missing, even
     * if a color row exists.
     */
    public static UploadedModel readUploadedById(SQLiteDatabase db, long id) {

        UploadedModel model = null;
        Cursor cursor = db.query("pixel", null, "_id = ?", new String[]{String.valueOf(id)}, null, null, null);

        if (cursor.moveToFirst()) {
            // Passes false because this plain table query has no colored_path column, and asking
            // for it would throw.
            model = readPixelFromCursor(cursor, false);
        }

        ColorModel coloredModel = readColoredModel(db, id, Enums.ImageType.UPLOADED);

        if (coloredModel != null && model != null) {
            model.setColoredPath(coloredModel.getPath());
        }

        if(cursor != null && !cursor.isClosed()){
            cursor.close();
        }

        return model;
    }

    /**
     * Each live pixel row is joined to its live color rows, so a pixel with no coloring has a null
     * colored_path, and one with two live color rows appears twice.
     */
    public static ArrayList<UploadedModel> readPixel(SQLiteDatabase db) {

        ArrayList<UploadedModel> models = new ArrayList<>();
        Cursor models_cursor = db.rawQuery("SELECT pixel.*, colored.file_path as colored_path " +
                "FROM pixel pixel " +
                "LEFT JOIN color colored " +
                "ON pixel._id = colored.pixel_id" +
                " AND colored.deleted= 0 " +
                "WHERE pixel.deleted = 0 " +
                "ORDER BY pixel.modified_on DESC, _id DESC", new String[0]);

        while (models_cursor.moveToNext()) {
            UploadedModel model = readPixelFromCursor(models_cursor, true);
            models.add(model);
        }

        if(!models_cursor.isClosed()){
            models_cursor.close();
        }

        return models;
    }

    /**
     * readColor must be true only when the cursor selects a colored_path column, as the joined
     * query in readPixel does.
     */
    private static UploadedModel readPixelFromCursor(Cursor models_cursor, boolean readColor) {
        UploadedModel model = new UploadedModel();
        model.setId(models_cursor.getLong(models_cursor.getColumnIndexOrThrow("_id")));

        model.setPath(models_cursor.getString(models_cursor.getColumnIndexOrThrow("file_path")));
        model.setTime(models_cursor.getLong(models_cursor.getColumnIndexOrThrow("time")));
        model.setIsFinished(models_cursor.getInt(models_cursor.getColumnIndexOrThrow("is_finished")));

        if(readColor){
            model.setColoredPath(models_cursor.getString(models_cursor.getColumnIndexOrThrow("colored_path")));
        }
        return model;
    }

    /**
     * Needs every color column read here, plus the base and time columns, so callers query the
     * color table with all columns or select colored.*.
     */
    private static ColorModel readColoredFromCursor(Cursor cursor) {
        ColorModel model = new ColorModel();
        SQLiteHelper.readBaseWithTimeFields(model, cursor);
        model.setGalleryId(cursor.getInt(cursor.getColumnIndexOrThrow("gallery_id")));
        model.setOverrideColors(cursor.getString(cursor.getColumnIndexOrThrow("override_colors")));
        model.setUploadedId(cursor.getInt(cursor.getColumnIndexOrThrow("pixel_id")));
        model.shopId = cursor.getInt(cursor.getColumnIndexOrThrow("shop_id"));
        model.isFinished = cursor.getInt(cursor.getColumnIndexOrThrow("is_finished"));
        return model;
    }

    /**
     * Rows are keyed by gallery_id and read newest first, and an older row never replaces the one
     * already kept. For example, rows for gallery 5 modified at 200 and 100 leave the row modified
     * at 200 in the map. Any rows sharing a gallery_id collapse to one entry.
     */
    public static HashMap<Long, ColorModel> readGalleryColored(SQLiteDatabase db) {

        HashMap<Long, ColorModel> models = new HashMap<>();

        // Ties on modified_on fall back to the higher _id. For example, two rows for gallery 5,
        // both modified at 200 with ids 8 and 9, keep the row with id 9.
        Cursor models_cursor = db.query("color", null, "deleted=?", new String[]{"0"}, null, null,
                "modified_on DESC,_id DESC");

        while (models_cursor.moveToNext()) {

            ColorModel model = SQLiteHelper.readColoredFromCursor(models_cursor);
            models.putIfAbsent(model.getGalleryId(), model);
        }

        if(!models_cursor.isClosed()){
            models_cursor.close();
        }

        return models;
    }

    /**
     * Lists live picasso rows, newest modification first, with ties broken by higher _id.
     */
    public static ArrayList<PicassoModel> readPicasso(SQLiteDatabase db) {

        ArrayList<PicassoModel> models = new ArrayList<>();

        Cursor cursor = db.query("picasso", allPicassoColumns,
                "deleted=?", new String[]{"0"}, null, null,
                "modified_on DESC,_id DESC");

        while (cursor.moveToNext()) {

            PicassoModel p = SQLiteHelper.readPicassoFromCursor(cursor);
            models.add(p);
        }

        if(!cursor.isClosed()){
            cursor.close();
        }

        return models;
    }

    /**
     * Looks up one picasso row by _id regardless of its deleted flag; returns null when absent.
     */
    public static PicassoModel readPicassoById(SQLiteDatabase db, long id) {

        PicassoModel model = null;

        Cursor cursor = db.query("picasso", allPicassoColumns, "_id = ?", new String[]{String.valueOf(id)}, null, null, null);

        if (cursor.moveToFirst()) {
            model = SQLiteHelper.readPicassoFromCursor(cursor);
        }

        if(!cursor.isClosed()){
            cursor.close();
        }

        return model;
    }

    /**
     * Reads time directly instead of through readBaseWithTimeFields and adds override colors and
     * col_image, all of which the allPicassoColumns projection supplies.
     */
    private static PicassoModel readPicassoFromCursor(Cursor cursor) {

        PicassoModel model = new PicassoModel();
        SQLiteHelper.readBaseFields(model, cursor);
        model.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
        model.setOverrideColors(cursor.getString(cursor.getColumnIndexOrThrow("override_colors")));
        model.initialImage = cursor.getString(cursor.getColumnIndexOrThrow("col_image"));

        return model;
    }

    /**
     * Writes the columns shared by saveColored, savePicasso and saveOriginal into the caller's
     * values.
     */
    private static void saveModelBase(ContentValues values, BaseModel model){

        values.put("filename", model.getFileName());
        values.put("file_path", model.getPath());
        values.put("modified_on", model.getModifiedOn());
    }

    public static long savePicasso(PicassoModel model, SQLiteDatabase db) {

        ContentValues values = new ContentValues();

        saveModelBase(values, model);
        values.put("time", model.getTime());
        values.put("col_image", model.initialImage);

        return db.insert("picasso", null, values);
    }

    /**
     * Writes the base fields and the gallery flags and message. points_awarded, is_ad_only and
     * collection_id are not written, so a new row takes the table's defaults for them.
     */
    public static long saveOriginal(GalleryModel model, SQLiteDatabase db) {

        ContentValues values = new ContentValues();
        saveModelBase(values, model);

        values.put("is_asset", model.getIsAsset());
        values.put("is_favourite", model.getIsFavourite());
        values.put("is_new", model.getIsNew());
        values.put("is_secret", model.getIsSecretAsInt());
        values.put("is_locked", model.getIsLocked());
        values.put("is_finished", model.getIsFinished());
        values.put("message", model.getMessage());

        return db.insert("original", null, values);
    }

    /**
     * Writes only is_favourite, to the row matched by the model's id, and leaves modified_on
     * unchanged.
     */
    public static void updateIsFavourite(GalleryModel model, SQLiteDatabase db) {
        ContentValues vals = new ContentValues();
        vals.put("is_favourite", model.getIsFavourite());

        db.update("original", vals, "_id=?", new String[]{String.valueOf(model.getId())});
    }

    /**
     * Removes the row outright by _id, unlike the deleted flag that the listing queries test.
     */
    public static void delete(long id, String tableName, SQLiteDatabase db) {
        db.delete(tableName, "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Stamps modified_on with the current time in milliseconds into the caller's ContentValues,
     * replacing any value it held, so an updated row moves to the front of the newest-first
     * listings.
     */
    public static void update(long id, String tableName, SQLiteDatabase db, ContentValues values) {

        values.put("modified_on", Calendar.getInstance().getTimeInMillis());
        db.update(tableName, values, "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Clears is_new on every original row where it is 1.
     */
    public static void updateGalleryResetIsNew(SQLiteDatabase db) {

        ContentValues values = new ContentValues();
        values.put("is_new", 0);

        db.update("original", values, "is_new=?", new String[]{String.valueOf(1)});
    }


    /**
     * Does nothing: the tables come from the copied asset rather than from create statements here.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    /**
     * Each branch runs every script from the version after oldVersion through 7, in order, so a
     * database of any version from 1 to 6 reaches the current schema in one call. For example,
     * oldVersion 4 runs the v5 picasso script, the five v6 scripts, then the v7 gallery script.
     * newVersion is not read, so raising DATABASE_VERSION needs the new scripts added to every
     * branch plus a branch for the old current version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if(oldVersion == 1){
            ContractColored.UpdateScriptDB2(db); //v2
            ContractGallery.UpdateScriptDB2(db); //v2
            ContractPicasso.UpdateScriptDB2(db); //v2
            ContractUpload.UpdateScriptDB2(db); //v2

            ContractColored.UpdateScriptDB3(db); //v3
            ContractPicasso.UpdateScriptDB3(db); //v3

            ContractColored.UpdateScriptDB4(db); //v4
            ContractPicasso.UpdateScriptDB4(db); //v4

            ContractPicasso.UpdateScriptDB5(db); //v5

            ContractUserSettings.updateScriptDB6(db); //v6
            ContractGallery.updateScriptDB6(db); //v6
            ContractShop.updateScriptDB6(db); //v6
            ContractColored.updateScriptDB6(db); //v6
            UpdateScripts.updateScriptDB6(db); // v6

            ContractGallery.updateScriptDB7(db); //v7
        }

        if(oldVersion == 2){
            ContractColored.UpdateScriptDB3(db); //v3
            ContractPicasso.UpdateScriptDB3(db); //v3

            ContractColored.UpdateScriptDB4(db); //v4
            ContractPicasso.UpdateScriptDB4(db); //v4

            ContractPicasso.UpdateScriptDB5(db); //v5

            ContractUserSettings.updateScriptDB6(db); //v6
            ContractGallery.updateScriptDB6(db); //v6
            ContractShop.updateScriptDB6(db); //v6
            ContractColored.updateScriptDB6(db); //v6
            UpdateScripts.updateScriptDB6(db); // v6

            ContractGallery.updateScriptDB7(db); //v7
        }
        if(oldVersion == 3){
            ContractColored.UpdateScriptDB4(db); //v4
            ContractPicasso.UpdateScriptDB4(db); //v4

            ContractPicasso.UpdateScriptDB5(db); //v5

            ContractUserSettings.updateScriptDB6(db); //v6
            ContractGallery.updateScriptDB6(db); //v6
            ContractShop.updateScriptDB6(db); //v6
            ContractColored.updateScriptDB6(db); //v6
            UpdateScripts.updateScriptDB6(db); // v6

            ContractGallery.updateScriptDB7(db); //v7
        }

        if(oldVersion == 4){
            ContractPicasso.UpdateScriptDB5(db); //v5

            ContractUserSettings.updateScriptDB6(db); //v6
            ContractGallery.updateScriptDB6(db); //v6
            ContractShop.updateScriptDB6(db); //v6
            ContractColored.updateScriptDB6(db); //v6
            UpdateScripts.updateScriptDB6(db); // v6

            ContractGallery.updateScriptDB7(db); //v7
        }
        if(oldVersion == 5){
            ContractUserSettings.updateScriptDB6(db); //v6
            ContractGallery.updateScriptDB6(db); //v6
            ContractShop.updateScriptDB6(db); //v6
            ContractColored.updateScriptDB6(db); //v6
            UpdateScripts.updateScriptDB6(db); // v6

            ContractGallery.updateScriptDB7(db); //v7
        }
        if(oldVersion == 6){
            ContractGallery.updateScriptDB7(db); //v7
        }
    }

    /**
     * The base class implementation throws SQLiteException, so opening a database file newer than
     * DATABASE_VERSION fails.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

    /**
     * Reads every setting, matches names ignoring case, and updates the matching row or inserts a
     * new one. When several rows match, all matching models in the list get the new value but only
     * the last match's row is written. Returns the full list with the change applied, so callers
     * need not read it again.
     */
    public static ArrayList<UserSettingsModel> updateUserSetting(SQLiteDatabase db, String name, String value) {

        ArrayList<UserSettingsModel> settings = readUserSettings(db);
        Long id = null;

        for (UserSettingsModel model: settings) {
            if(model.name.equalsIgnoreCase(name)){
                id = model.id;
                model.value = value;
            }
        }

        if(id != null){
            ContentValues vals = new ContentValues();
            vals.put("value", value);
            db.update("user_settings", vals, "_id=?", new String[]{String.valueOf(id)});
        }else{
            ContentValues vals = new ContentValues();
            vals.put("name", name);
            vals.put("value", value);
            // insert returns -1 on failure, and that value then becomes the new model's id.
            long newId = db.insert("user_settings", null, vals);
            UserSettingsModel model = new UserSettingsModel();
            model.id = newId;
            model.name = name;
            model.value = value;
            settings.add(model);
        }

        return settings;
    }

    /**
     * Returns the value of the first setting whose name matches ignoring case, or null when none
     * does.
     */
    public static String readUserSetting(SQLiteDatabase db, String name) {

        ArrayList<UserSettingsModel> settings = readUserSettings(db);
        for (UserSettingsModel model: settings) {
            if(model.name.equalsIgnoreCase(name)){
                return model.value;
            }
        }
        return null;
    }

    /**
     * The finally block closes the cursor even when reading a row throws.
     */
    public static ArrayList<UserSettingsModel> readUserSettings(SQLiteDatabase db) {

        ArrayList<UserSettingsModel> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM user_settings";
            cursor = db.rawQuery(query, new String[0]);

            while (cursor.moveToNext()) {
                UserSettingsModel model = readUserSettingsModelFromCursor(cursor);
                list.add(model);
            }
        } finally {
            if(cursor != null && !cursor.isClosed()){
                cursor.close();
            }
        }

        return list;
    }

    private static UserSettingsModel readUserSettingsModelFromCursor(Cursor models_cursor) {
        UserSettingsModel model = new UserSettingsModel();
        model.id = models_cursor.getLong(models_cursor.getColumnIndexOrThrow("_id"));
        model.name = models_cursor.getString(models_cursor.getColumnIndexOrThrow("name"));
        model.value = models_cursor.getString(models_cursor.getColumnIndexOrThrow("value"));
        return model;
    }

    /**
     * Awards points once per gallery. When points_awarded is already non-zero nothing changes;
     * otherwise the flag is set and pointsAdded is added to the stored coin count. For example,
     * coins "10" and pointsAdded 5 store "15".
     */
    public static void setPointsAwarded(SQLiteDatabase db, long galleryId, int pointsAdded) {

        GalleryModel model = readGalleryById(db, galleryId);

        if(model.pointsAreAwarded == 0){
            ContentValues values = new ContentValues();
            values.put("points_awarded",  1);
            // The flag is set through update, which also stamps modified_on on the gallery row,
            // and it is written before the coins, so the award is already marked when the coin
            // step runs.
            update(galleryId, "original", db, values);
        }else{
            return;
        }

        String coins = SQLiteHelper.readUserSetting(db, UserSettingsModel.NAME_COIN);
        // A missing or empty coin setting counts as zero, and updateUserSetting then inserts it as
        // a new row.
        if(coins == null || coins.isEmpty()){coins = "0";}

        // Integer.parseInt throws NumberFormatException if the stored value is not a whole number.
        int currentCoins = Integer.parseInt(coins);
        currentCoins += pointsAdded;

        SQLiteHelper.updateUserSetting(db, UserSettingsModel.NAME_COIN, String.valueOf(currentCoins));
    }

    /**
     * Maps _id, name and purchased_date; the cursor must carry all three columns.
     */
    private static ShopModel readUserShopModelFromCursor(Cursor models_cursor) {
        ShopModel model = new ShopModel();
        model.id = models_cursor.getLong(models_cursor.getColumnIndexOrThrow("_id"));
        model.name = models_cursor.getString(models_cursor.getColumnIndexOrThrow("name"));
        model.purchased = models_cursor.getLong(models_cursor.getColumnIndexOrThrow("purchased_date"));
        return model;
    }

    // filterType 0: not purchased, 1: purchased (newest first), otherwise all.
    public static ArrayList<ShopModel> readShop(SQLiteDatabase database, int filterType) {

        ArrayList<ShopModel> list = new ArrayList<>();
        String query;

        // For filterType 1 the plain query is built first and the purchased condition is appended
        // below. Any value other than 0 or 1 keeps the unfiltered query.
        if(filterType == 0){
            query = "SELECT * FROM shop WHERE purchased_date is null";
        }else{
            query = "SELECT * FROM shop";
        }

        if(filterType == 1){
            query += " WHERE purchased_date is not null order by purchased_date desc";
        }

        Cursor models_cursor = database.rawQuery(query, new String[0]);

        while (models_cursor.moveToNext()) {
            ShopModel model = readUserShopModelFromCursor(models_cursor);
            list.add(model);
        }

        if(models_cursor != null && !models_cursor.isClosed()){
            models_cursor.close();
        }

        return list;
    }
}
