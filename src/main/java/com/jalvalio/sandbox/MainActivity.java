/*
 * Lists the user's colored works in a two-column grid, filtered by a finished/unfinished toggle,
 * and sends new pictures to the pixelize screen. loadPictures refills the shared pictures list
 * that TileAdapter reads, so each path that changes the filter or the stored works ends by calling
 * it. A picture reaches pixelize from the system picker through onActivityResult, or as a bitmap
 * extra in the launching intent; it is then written to uploaded/ and the upload screen starts for
 * a result, whose RESULT_UPLOADED reloads the grid.
 */
package com.jalvalio.sandbox;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvalio.sandbox.databinding.FragmentColoredBinding;
import com.jalvalio.sandbox.databinding.FragmentColoredTileBinding;
import com.jalvalio.sandbox.enums.ActionButtonEventEnum;
import com.jalvalio.sandbox.helpers.AnimationHelper;
import com.jalvalio.sandbox.helpers.DataHelper;
import com.jalvalio.sandbox.helpers.FileHelper;
import com.jalvalio.sandbox.helpers.SQLiteHelper;
import com.jalvalio.sandbox.models.ColorModel;
import com.jalvalio.sandbox.models.UserColoredImage;
import com.jalvalio.sandbox.refactoring.Enums;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Home: the user's colored pictures, in process or complete. A tile opens the share screen; the
 * add button, or a picture handed in by the share screen, opens the pixelize screen.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request codes tell the picker result from the upload screen result in onActivityResult;
     * RESULT_UPLOADED is package-visible so another screen of this package can return it.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_UPLOAD = 2;
    static final int RESULT_UPLOADED = 3;

    private FragmentColoredBinding binding;
    private final ArrayList<ColorModel> pictures = new ArrayList<>();
    private final TileAdapter adapter = new TileAdapter();
    /**
     * Starts on unfinished works and is changed only by the toggle group.
     */
    private ActionButtonEventEnum filter = ActionButtonEventEnum.SHOW_UNDONE_COLORED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentColoredBinding.inflate(getLayoutInflater());

        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 2));
        grid.setAdapter(adapter);
        // The grid is built in code and placed below the header in the RelativeLayout root,
        // filling the rest of the screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.id_header_container);
        binding.getRoot().addView(grid, params);
        setContentView(binding.getRoot());

        // The listener also fires for the button being unchecked; only the newly checked one sets
        // the filter, and any button other than btnComplete means unfinished.
        binding.toggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (isChecked) {
                filter = checkedId == R.id.btnComplete
                        ? ActionButtonEventEnum.SHOW_FINISHED_COLORED : ActionButtonEventEnum.SHOW_UNDONE_COLORED;
                loadPictures();
            }
        });
        binding.idAdd.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE));

        loadPictures();

        // Runs after the first load, so the grid is already filled when the pixelize screen opens
        // at once.
        Bitmap handedIn = getIntent().getParcelableExtra(PicassoActivity.PARAM_BITMAP_KEY);
        if (handedIn != null) {
            pixelize(handedIn);
        }
    }

    private void loadPictures() {
        // The list is refilled in place, never replaced, because TileAdapter reads this same
        // instance; an empty result hides the progress bar and shows the no-data view.
        pictures.clear();
        pictures.addAll(SQLiteHelper.readColored(SQLiteHelper.getInstance(this).getReadableDatabase(), filter));
        adapter.notifyDataSetChanged();
        binding.idProgress.setVisibility(View.GONE);
        binding.idNoData.setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // The picture becomes the one the pixelize screen opens.
    private void pixelize(Bitmap bitmap) {
        FileHelper.saveUploadedBitmap(FileHelper.emptyGuid, this, bitmap);
        AnimationHelper.startActivity(this, new Intent(this, UploadActivity2.class), REQUEST_UPLOAD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a content URI, is ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                pixelize(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                // A stream failure is rethrown as an unchecked exception.
                throw new IllegalStateException(e);
            }
        } else if (requestCode == REQUEST_UPLOAD && resultCode == RESULT_UPLOADED) {
            // Any other result of the upload screen, such as a back press, leaves the grid as it
            // is.
            loadPictures();
        }
    }

    private static class TileHolder extends RecyclerView.ViewHolder {
        final FragmentColoredTileBinding tile;

        TileHolder(FragmentColoredTileBinding tile) {
            super(tile.getRoot());
            this.tile = tile;
        }
    }

    private class TileAdapter extends RecyclerView.Adapter<TileHolder> {

        @NonNull
        @Override
        public TileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TileHolder(FragmentColoredTileBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TileHolder holder, int position) {
            ColorModel picture = pictures.get(position);
            // A work colored from an uploaded picture is found by that picture, others by their original.
            boolean uploaded = picture.getUploadedId() > 0;
            // Example: uploadedId 7 gives id 7 and the UPLOADED ordinal; uploadedId 0 falls back
            // to galleryId with the GALLERY ordinal. The same pair keys both layers and the share
            // screen.
            long id = uploaded ? picture.getUploadedId() : picture.getGalleryId();
            int type = (uploaded ? Enums.ImageType.UPLOADED : Enums.ImageType.GALLERY).ordinal();

            UserColoredImage background = DataHelper.getBackgroundBitmap(MainActivity.this, id, type);
            UserColoredImage colored = DataHelper.getUserColoredImage(MainActivity.this, id, type, new HashMap<>());
            // A missing layer sets a null bitmap, so a recycled holder does not keep the previous
            // tile's picture.
            holder.tile.idHiddenImage.setImageBitmap(background == null ? null : background.getBitmap());
            holder.tile.idSimpleImage.setImageBitmap(colored == null ? null : colored.getBitmap());
            // The listener is replaced on each bind so it captures this position's id and type; -1
            // starts the share screen without asking for a result.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(MainActivity.this, ShareActivity.class);
                intent.putExtra("PARAM_ID", id);
                intent.putExtra("PARAM_TYPE", type);
                AnimationHelper.startActivity(MainActivity.this, intent, -1);
            });
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }
    }
}
