package com.jalvalio.sandbox;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.content.FileProvider;

import com.jalvalio.sandbox.helpers.FileHelper;
import com.jalvalio.sandbox.helpers.SQLiteHelper;
import com.jalvalio.sandbox.helpers.StorageHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/** Test support: a fresh app per test, and small pictures on disk. */
final class Fresh {

    /** Drops what a previous test's app left in statics: the singletons, and the share folder FileProvider cached. */
    static void reset() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        for (Class<?> type : new Class<?>[]{SQLiteHelper.class, StorageHelper.class}) {
            Field field = type.getDeclaredField("mInstance");
            field.setAccessible(true);
            if (field.get(null) instanceof SQLiteHelper) ((SQLiteHelper) field.get(null)).close();
            field.set(null, null);
        }
    }

    static SQLiteDatabase database() throws Exception {
        reset();
        return SQLiteHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** A width x height picture of one colour, with the given pixels set to other colours (x, y, colour triples). */
    static Bitmap picture(int width, int height, int color, int... pixels) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        for (int i = 0; i < pixels.length; i += 3) bitmap.setPixel(pixels[i], pixels[i + 1], pixels[i + 2]);
        return bitmap;
    }

    /** The view as it draws itself. */
    static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** How many runs of one colour make up row y. */
    static int runs(Bitmap bitmap, int y) {
        int runs = 1;
        for (int x = 1; x < bitmap.getWidth(); x++) if (bitmap.getPixel(x, y) != bitmap.getPixel(x - 1, y)) runs++;
        return runs;
    }

    static File file(String name, Bitmap bitmap) {
        return FileHelper.save(new File(RuntimeEnvironment.getApplication().getFilesDir(), name), bitmap);
    }
}
