package com.jalvalio.sandbox.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Picture files under the app's files dir: uploaded/, colored/ and tracking/.
 */
public class FileHelper {
    // Name of the picture that waits in uploaded/ to be pixelized.
    public static final String emptyGuid = "00000000-0000-0000-0000-000000000000";

    private static File dir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    public static File getUploadedDir(Context context) {
        return dir(context, "uploaded");
    }

    public static Bitmap readBitmapFromFile(File file) {
        return BitmapFactory.decodeFile(file.getPath());
    }

    public static File saveUploadedBitmap(String fileName, Context context, Bitmap bitmap) {
        return save(new File(getUploadedDir(context), fileName), bitmap);
    }

    // imageType is the ordinal of the Enums.ImageType the colored work belongs to.
    public static File saveColoredBitmap(Context context, String fileName, Bitmap bitmap, int imageType) {
        return save(new File(dir(context, "colored"), fileName), bitmap);
    }

    // An empty file per colored picture.
    public static File trackingFileCreate(Context context, String fileName) {
        File file = new File(dir(context, "tracking"), fileName);
        try {
            file.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    public static File save(File file, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
