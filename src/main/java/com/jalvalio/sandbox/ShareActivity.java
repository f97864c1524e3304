/*
 * Builds a share preview for one stored picture chosen by the PARAM_ID and PARAM_TYPE extras.
 * onCreate loads a background and a colored foreground, merges them through CombinedBitmap and
 * keeps two resized variants, one with the background and one without. The switch picks which
 * variant scaledImage points at, and imageToSave and imageToShare hand that same field to the
 * inherited save and share actions. The send-to-color button sets picassoImport before finish, so
 * finish reopens MainActivity with the unscaled foreground instead of only closing.
 */
package com.jalvalio.sandbox;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.jalvalio.sandbox.helpers.AnimationHelper;
import com.jalvalio.sandbox.helpers.BitmapHelper;
import com.jalvalio.sandbox.helpers.DataHelper;
import com.jalvalio.sandbox.helpers.SQLiteHelper;
import com.jalvalio.sandbox.models.CombinedBitmap;
import com.jalvalio.sandbox.models.UserColoredImage;

import java.util.HashMap;
import java.util.Objects;

public class ShareActivity extends PermissionActivity {
    /**
     * Points at either scaledBackground or scaledNoBackground rather than holding a bitmap of its
     * own, so save and share use the variant the preview shows.
     */
    private Bitmap scaledImage;
    private ImageView uxDownloadImage;
    private ImageView uxSendImageToColor;
    private ImageView uxShareImageTo;
    private ImageView uxStaticPreviewView;
    private RelativeLayout uxGoBack;
    private Switch uxShowBackground;
    private Bitmap scaledBackground;
    private Bitmap scaledNoBackground;
    /**
     * Full-size mutable copy of the foreground, passed to MainActivity only when picassoImport is
     * set.
     */
    private Bitmap noScaledImage;
    private boolean picassoImport = false;


    @Override
    public Bitmap imageToSave() {
        return this.scaledImage;
    }

    @Override
    public Bitmap imageToShare() {
        return this.scaledImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);

        // A missing intent or missing extras leave id and type at 0. Type 0 also hides the
        // send-to-color button below.
        long id = 0;
        int type = 0;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                id = extras.getLong("PARAM_ID");
                type = extras.getInt("PARAM_TYPE");
            }
        }

        bindControls();

        if (type == 0) {
            // Hides the button's enclosing LinearLayout, not just the icon.
            LinearLayout buttonParent = (LinearLayout) uxSendImageToColor.getParent();
            buttonParent.setVisibility(View.GONE);
        }

        // STEP 1 - GET THE BACKGROUND FROM PHONE
        HashMap<Integer, Integer> colorOverrides = new HashMap<>();
        UserColoredImage background = DataHelper.getBackgroundBitmap(this, id, type);

        // A type 1 gallery entry flagged isSecret gets a blank ARGB_8888 background of the same
        // size. The combined image then shows the foreground over transparent pixels.
        if (type == 1 && SQLiteHelper.readGalleryById(SQLiteHelper.getInstance(this).getReadableDatabase(), id).isSecret)
            background.setBitmap(Bitmap.createBitmap(background.getBitmap().getWidth(), background.getBitmap().getHeight(), Bitmap.Config.ARGB_8888));

        //STEP 2 - GET THE FOREGROUND FROM PHONE
        UserColoredImage foreground = DataHelper.getUserColoredImage(this, id, type, colorOverrides);

        //STEP 3 - COMBINE THE IMAGES TOGETHER
        CombinedBitmap combinedBitmap = new CombinedBitmap(background, Objects.requireNonNull(foreground));

        // Copied as mutable, so the bitmap sent to MainActivity does not share pixels with the
        // foreground.
        noScaledImage = foreground.getBitmap().copy(foreground.getBitmap().getConfig(), true);
        // Both variants are resized once here to the inherited maxImageSizeForSave limit, so
        // toggling the switch only swaps references.
        scaledBackground = BitmapHelper.resize(combinedBitmap.getCombined(), maxImageSizeForSave, false);
        scaledNoBackground = BitmapHelper.resize(foreground.getBitmap(), maxImageSizeForSave, false);

        scaledImage = scaledBackground;

        this.uxStaticPreviewView.setImageBitmap(scaledImage);
    }

    private void bindControls() {
        this.uxShowBackground = findViewById(R.id.id_show_background);
        this.uxDownloadImage = findViewById(R.id.id_save);
        this.uxShareImageTo = findViewById(R.id.id_share);
        this.uxGoBack = findViewById(R.id.id_component_back);
        this.uxStaticPreviewView = findViewById(R.id.id_simple_image);
        this.uxSendImageToColor = findViewById(R.id.id_to_color);

        bindActions();
    }

    private void bindActions() {
        this.uxGoBack.setOnClickListener(ev -> finish());
        this.uxDownloadImage.setOnClickListener(ev -> saveImage());
        this.uxShareImageTo.setOnClickListener(ev -> shareImage());
        this.uxShowBackground.setOnCheckedChangeListener((button, isChecked) -> {
            // Checked selects the foreground-only variant, and unchecked selects the combined one.
            scaledImage = isChecked ? scaledNoBackground : scaledBackground;
            this.uxStaticPreviewView.setImageBitmap(isChecked ? scaledNoBackground : scaledBackground);
        });

        this.uxSendImageToColor.setOnClickListener(ev -> {
            // Must be set before finish, because finish reads it to decide whether to launch
            // MainActivity.
            picassoImport = true;
            finish();
        });
    }

    @Override
    public void finish() {
        // The back control also calls finish, but with the flag false, so it only closes.
        if (picassoImport) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra(PicassoActivity.PARAM_BITMAP_KEY, noScaledImage);
            // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in the
            // task instead of stacking a new one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AnimationHelper.startActivity(this, intent, -1);
        }

        super.finish();
    }

}
