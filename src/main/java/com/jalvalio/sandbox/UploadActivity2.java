/*
 * Lets the user pixelate a stored picture and then export it. onCreate loads the bitmap into a
 * square MyPreviewView. Crop events and seek bar moves call invokePixelization, which runs
 * PixelImageAsyncTask on the cropped bitmap and passes the result back through setPixelated. Seek
 * bar changes are throttled by the time and progress of the last run, kept in mLastTime and
 * mLastProgress. Save and share use a resized copy of the view's image. sendImageToColor reduces
 * the image to 32 colors, stores an uploaded record plus a linked colored record, and returns the
 * new id to the caller.
 */
package com.jalvalio.sandbox;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvalio.sandbox.helpers.BitmapHelper;
import com.jalvalio.sandbox.helpers.FileHelper;
import com.jalvalio.sandbox.helpers.JsonHelper;
import com.jalvalio.sandbox.helpers.Quantize;
import com.jalvalio.sandbox.helpers.SQLiteHelper;
import com.jalvalio.sandbox.models.ColorModel;
import com.jalvalio.sandbox.models.UploadedModel;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

public class UploadActivity2 extends PermissionActivity {
    RecyclerView filterRecycleView;
    MyPreviewView mImageView;
    Bitmap mImageBitmap;
    SeekBar mSeekBar;
    LinearLayout buttonRotate;
    /**
     * Progress and time of the last started pixelization. They are read by the throttle and by the
     * stop-tracking check.
     */
    int mLastProgress = 0;
    long mLastTime = 0;

    private final View.OnClickListener onToColorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendImageToColor();
        }
    };


    private final SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Fires on every progress step, but checkIfShouldPixelize starts a task only if more
            // than TIME_BETWEEN_TASKS ms have passed since the last one.
            checkIfShouldPixelize();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Catches a final position the throttle may have skipped. If the last run was at
            // progress 20, releasing at 24 does nothing, while releasing at 26 starts a new run.
            if (Math.abs(mSeekBar.getProgress() - mLastProgress) > SEEKBAR_STOP_CHANGE_DELTA) {
                invokePixelization();
            }
        }
    };

    private static final int SEEKBAR_STOP_CHANGE_DELTA = 5;
    private static final int TIME_BETWEEN_TASKS = 400;
    /**
     * Divisor that turns seek bar progress into the shrink factor for builtInPixelization;
     * invokePixelization shows worked values.
     */
    private static final float PROGRESS_TO_PIXELIZATION_FACTOR = 4000;

    private Bitmap getScaledImageToSave() {
        // A mutable copy is resized, so the view's own bitmap is not changed by save or share.
        Bitmap copy = mImageView.getImageToSave().copy(mImageView.getImageToSave().getConfig(), true);

        copy = BitmapHelper.resize(copy, maxImageSizeForSave);

        return copy;
    }

    @Override
    public Bitmap imageToSave() {
        return getScaledImageToSave();
    }

    @Override
    public Bitmap imageToShare() {
        return getScaledImageToSave();
    }

    private int[] quantize(int[][] pixels, int kval) {
        return Quantize.quantizeImage(pixels, kval);
    }

    private Bitmap reduceColors(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        int[][] pixels2d = new int[width][height];

        // getPixels fills the array row by row, so pixel (x, y) sits at x + y * width. In a 4-wide
        // image, (1, 2) is at index 9. The loop then transposes the array into pixels2d[x][y].
        image.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                pixels2d[x][y] = pixels[x + y * width];

        // The second loop uses each pixels2d entry after this call as an index into the returned
        // array. quantizeImage therefore has to leave palette indices in pixels2d. The 32 caps the
        // number of output colors.
        int[] newData = quantize(pixels2d, 32);

        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                pixels[x + y * width] = newData[pixels2d[x][y]];

        // Rebuilt from the mapped pixels with the source config; the input bitmap is left as it
        // was.
        return Bitmap.createBitmap(pixels, width, height, image.getConfig());
    }

    private void sendImageToColor() {
        // With no image, nothing is written and no result is set, but the activity still finishes.
        if (mImageView.getImageToSave() != null) {
            SQLiteDatabase database = SQLiteHelper.getInstance(this).getWritableDatabase();
            String uploadFileNameImage = UUID.randomUUID().toString();
            String coloredFileNameImage = UUID.randomUUID().toString();


            // Both stored files take their size from this 32-color version, and the uploaded file
            // holds it.
            Bitmap thumbBitmap = reduceColors(mImageView.getImageToSave());

            String newUploadedImagePath = FileHelper.saveUploadedBitmap(uploadFileNameImage, this, thumbBitmap).getPath();
            // The colored file starts from a zero-filled pixel array at the width and height of
            // the reduced image.
            String newColoredImagePath = FileHelper.saveColoredBitmap(this, coloredFileNameImage, BitmapHelper.createBitmap(thumbBitmap.getWidth(), thumbBitmap.getHeight(), new int[thumbBitmap.getByteCount()]), 2).getPath();

            // add tracking
            FileHelper.trackingFileCreate(this, coloredFileNameImage);

            UploadedModel model = new UploadedModel();
            model.setPath(newUploadedImagePath);
            model.setFileName(uploadFileNameImage);

            // The uploaded row is saved first, because its id links the colored row and is
            // returned to the caller.
            long uploadedId = SQLiteHelper.saveUploaded(model, database);


            ColorModel colorModel = new ColorModel();
            colorModel.setPath(newColoredImagePath);
            colorModel.setFileName(coloredFileNameImage);
            colorModel.setUploadedId(uploadedId);
            // The insert's id is stored on the model, because the update below targets that row.
            long colorModelId = SQLiteHelper.saveColored(colorModel, database);
            colorModel.setId(colorModelId);

            ContentValues newValues = new ContentValues();
            // Starts the new colored record with an empty override map serialized by JsonHelper.
            newValues.put("override_colors", JsonHelper.getColorOverrides(new HashMap<Integer, Integer>()));
            SQLiteHelper.update(colorModel.getId(), "color", database, newValues);

            Intent intent = new Intent();
            // The caller receives the uploaded id, not the colored one, under PARAM_ID together
            // with RESULT_UPLOADED.
            intent.putExtra("PARAM_ID", uploadedId);

            setResult(MainActivity.RESULT_UPLOADED, intent);
        }
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back on key release goes through onBackPressed, so it gets the same fade as the
        // on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish to swap the default exit animation for a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload2);
        filterRecycleView = findViewById(R.id.id_filter_recycler_view);
        mImageView = findViewById(R.id.pixelView);
        mSeekBar = findViewById(R.id.id_seek_bar);


        LinearLayout buttonBack = findViewById(R.id.id_back);
        LinearLayout buttonShare = findViewById(R.id.id_share_file);
        LinearLayout buttonDownload = findViewById(R.id.id_save_file);
        Button buttonUpload = findViewById(R.id.id_to_color);
        buttonUpload.setOnClickListener(onToColorClickListener);

        buttonDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImage();
            }
        });

        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage();
            }
        });

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        buttonRotate = findViewById(R.id.id_rotate);
        buttonRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mImageView.rotateImage();
            }
        });

        // Each crop starts a pixelization of the new cropped bitmap without passing through the
        // seek bar throttle.
        mImageView.previewViewListener = new MyPreviewView.MyPreviewViewListener() {
            @Override
            public void onImageCrop(Bitmap cropped) {
                invokePixelization();
            }
        };

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The preview is made square, with each side equal to the screen width in pixels. The same
        // width is passed to setBitmap.
        mImageView.getLayoutParams().width = metrics.widthPixels;
        mImageView.getLayoutParams().height = metrics.widthPixels;
        mImageView.requestLayout();


        File file = new File(FileHelper.getUploadedDir(this) + "/" + FileHelper.emptyGuid);
        mImageBitmap = FileHelper.readBitmapFromFile(file);
        mImageView.setBitmap(mImageBitmap, metrics.widthPixels);
        // Attached after setBitmap, so progress handling begins only once the view holds the
        // loaded bitmap.
        mSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

        final LinearLayoutManager horizontalFilterLayoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filterRecycleView.setLayoutManager(horizontalFilterLayoutManager);
        filterRecycleView.setItemAnimator(new DefaultItemAnimator());
        // 8 dp converted to pixels for the spacing between items; at density 2.0 this is 16 px.
        int spacingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        filterRecycleView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
    }

    public void checkIfShouldPixelize() {
        // Progress changes within 400 ms of the last task are dropped. onStopTrackingTouch covers
        // the last skipped value.
        if (System.currentTimeMillis() - mLastTime > TIME_BETWEEN_TASKS) {
            // enough time has passed, pixelize the image
            invokePixelization();
        }
    }


    /**
     * Pixelizes pBitmap by shrinking it and then scaling up.
     */
    public BitmapDrawable builtInPixelization(float pFactor, Bitmap pBitmap) {

        int width = pBitmap.getWidth();
        int height = pBitmap.getHeight();
        // Both sides are multiplied by the factor and then clamped to at least 1, so the divisions
        // below never divide by zero.
        int scaledWidth = (int) (width * pFactor);
        int scaledHeight = (int) (height * pFactor);
        if (scaledHeight <= 0) scaledHeight = 1;
        if (scaledWidth <= 0) scaledWidth = 1;
        // The target side is width / scaledWidth, roughly 1 / factor, so a larger factor gives a
        // smaller, coarser bitmap. At factor 0.05, a 1000 px side gives scaledWidth 50 and a 20 px
        // result. A 50 px side at factor 0.0125 clamps to 1 and stays 50 px. Filtering is off so
        // pixel edges stay hard.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(pBitmap, width / scaledWidth, height / scaledHeight, false);

        return new BitmapDrawable(getResources(), scaledBitmap);
    }

    public void invokePixelization() {
        // Time and progress are recorded before the task starts, so the throttle and the
        // stop-tracking check compare against this run.
        mLastTime = System.currentTimeMillis();

        mLastProgress = mSeekBar.getProgress();

        // Rotate stays hidden while a task runs and is shown again in onPostExecute.
        buttonRotate.setVisibility(View.GONE);

        // The factor is (progress + 50) / 4000, so progress 0 gives 0.0125 and progress 150 gives
        // 0.05; the +50 keeps it above zero. The boxed Float comes first and the cropped bitmap
        // second, the order doInBackground casts them in.
        new PixelImageAsyncTask().execute((mSeekBar.getProgress() + 50) / PROGRESS_TO_PIXELIZATION_FACTOR, mImageView.cropped);
    }

    private class PixelImageAsyncTask extends AsyncTask<Object, Void, BitmapDrawable> {

        @Override
        protected BitmapDrawable doInBackground(Object... params) {
            // These casts depend on invokePixelization passing a Float first and a Bitmap second.
            float factor = (Float) params[0];
            Bitmap bitmap = (Bitmap) params[1];

            // Runs on the background thread and only builds the drawable; no view is touched here.
            return builtInPixelization(factor, bitmap);
        }

        @Override
        protected void onPostExecute(BitmapDrawable result) {
            // Runs on the UI thread, so the view can be updated here.
            mImageView.setPixelated(result.getBitmap());
            buttonRotate.setVisibility(View.VISIBLE);

        }

    } // End of AsyncTask
}
