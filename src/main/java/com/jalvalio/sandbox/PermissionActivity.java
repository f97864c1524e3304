/*
 * Base screen for subclasses that supply imageToSave and imageToShare: saving writes a PNG into
 * the shared Pictures collection through MediaStore and reports with a toast, sharing writes a PNG
 * into the cache and sends it through a chooser. When the storage permission is missing on older
 * versions, saveImage asks for it and returns, and onRequestPermissionsResult calls it again after
 * a grant.
 */
package com.jalvalio.sandbox;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.jalvalio.sandbox.helpers.FileHelper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A screen that saves its picture to the device's Pictures and shares it with other apps.
 */
public abstract class PermissionActivity extends AppCompatActivity {
    private static final int REQUEST_STORAGE = 1;

    public int maxImageSizeForSave = 1024;

    public abstract Bitmap imageToSave();

    public abstract Bitmap imageToShare();

    public void saveImage() {
        // Up to API 28 writing to shared storage needs the permission; saving resumes once granted.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
            return;
        }
        ContentValues values = new ContentValues();
        // The time in milliseconds keeps successive saves from sharing a display name;
        // RELATIVE_PATH exists only from API 29, so older versions leave it unset.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "pixel_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null row URI, a failed compress or an I/O error all end in the not-saved toast.
        boolean saved = false;
        if (uri != null) {
            try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                saved = imageToSave().compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                saved = false;
            }
        }
        Toast.makeText(this, saved ? R.string.saved : R.string.not_saved, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result from a cancelled request, does nothing further.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveImage();
        }
    }

    public void shareImage() {
        File dir = new File(getCacheDir(), "share");
        dir.mkdirs();
        // Each share overwrites the same cache file.
        File file = FileHelper.save(new File(dir, "share.png"), imageToShare());
        // The authority must match a FileProvider declared for this app; the read-grant flag lets
        // the receiving app open the URI.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.share)));
    }
}
