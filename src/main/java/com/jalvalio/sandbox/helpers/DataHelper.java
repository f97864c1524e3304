/*
 * Loads both layers of a colored work as UserColoredImage: the background it was made from, and
 * the user's colored image with colour overrides applied. Each method turns type into an
 * Enums.ImageType, looks up the row in the shared readable database and decodes the file it points
 * to; picasso works are read from their own table in both methods.
 */
package com.jalvalio.sandbox.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvalio.sandbox.models.BaseWithTimeModel;
import com.jalvalio.sandbox.models.GalleryModel;
import com.jalvalio.sandbox.models.PicassoModel;
import com.jalvalio.sandbox.models.UploadedModel;
import com.jalvalio.sandbox.models.UserColoredImage;
import com.jalvalio.sandbox.refactoring.Enums;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Reads the two layers of a colored work. type is the ordinal of Enums.ImageType and id the row
 * of that type: an original, an uploaded picture or a picasso work. Both return null when there
 * is no such row.
 */
public class DataHelper {

    private static SQLiteDatabase database(Context context) {
        return SQLiteHelper.getInstance(context).getReadableDatabase();
    }

    // The picture a colored work was made from.
    public static UserColoredImage getBackgroundBitmap(Context context, long id, int type) {
        // A type outside the enum's ordinals throws ArrayIndexOutOfBoundsException rather than
        // returning null.
        switch (Enums.ImageType.values()[type]) {
            case GALLERY:
                GalleryModel original = SQLiteHelper.readGalleryById(database(context), id);
                if (original == null) return null;
                // getIsAsset equal to 1 means path names a file in the app's assets; any other
                // value means a file path.
                if (original.getIsAsset() != 1) return new UserColoredImage(BitmapFactory.decodeFile(original.getPath()));
                try (InputStream in = context.getAssets().open(original.getPath())) {
                    return new UserColoredImage(BitmapFactory.decodeStream(in));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            case UPLOADED:
                UploadedModel uploaded = SQLiteHelper.readUploadedById(database(context), id);
                return uploaded == null ? null : new UserColoredImage(BitmapFactory.decodeFile(uploaded.getPath()));
            case PICASSO:
                PicassoModel picasso = SQLiteHelper.readPicassoById(database(context), id);
                return picasso == null ? null : new UserColoredImage(BitmapFactory.decodeFile(picasso.initialImage));
            default:
                return null;
        }
    }

    /**
     * The user's colors with their overrides painted in. The overrides are also copied into
     * colorOverrides.
     */
    public static UserColoredImage getUserColoredImage(Context context, long id, int type, HashMap<Integer, Integer> colorOverrides) {
        Enums.ImageType imageType = Enums.ImageType.values()[type];
        // Originals and uploads share readColoredModel, which is passed the type to tell them
        // apart.
        BaseWithTimeModel model = imageType == Enums.ImageType.PICASSO
                ? SQLiteHelper.readPicassoById(database(context), id)
                : SQLiteHelper.readColoredModel(database(context), id, imageType);
        if (model == null) return null;

        HashMap<Integer, Integer> overrides = JsonHelper.readColorOverrides(model.getOverrideColors());
        colorOverrides.putAll(overrides);

        // Decoded bitmaps are immutable by default, so a mutable ARGB_8888 copy is made before
        // setPixels.
        Bitmap bitmap = BitmapFactory.decodeFile(model.getPath()).copy(Bitmap.Config.ARGB_8888, true);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Each pixel is matched exactly by its ARGB value; with {"-16777216":-1}, every opaque
        // black pixel becomes opaque white, and pixels with no entry keep their colour.
        for (int i = 0; i < pixels.length; i++) {
            Integer override = overrides.get(pixels[i]);
            if (override != null) pixels[i] = override;
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return new UserColoredImage(bitmap);
    }
}
