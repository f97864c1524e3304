/*
 * Wraps the colored tile layout: a RelativeLayout root holding two square image views, one for the
 * hidden picture and one for the simple picture. Either inflate a new tile or pass an existing
 * tile root to bind. bind finds both image views by id and builds the binding only when both are
 * present; otherwise it throws with the missing id's name.
 */
package com.jalvalio.sandbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvalio.sandbox.R;
import com.jalvalio.sandbox.SquareImageView;

public final class FragmentColoredTileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SquareImageView idHiddenImage;

  @NonNull
  public final SquareImageView idSimpleImage;

  private FragmentColoredTileBinding(@NonNull RelativeLayout rootView,
      @NonNull SquareImageView idHiddenImage, @NonNull SquareImageView idSimpleImage) {
    this.rootView = rootView;
    this.idHiddenImage = idHiddenImage;
    this.idSimpleImage = idSimpleImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColoredTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColoredTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params, and attaching happens below, so the
    // method always returns the tile root rather than the container.
    View root = inflater.inflate(R.layout.fragment_colored_tile, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColoredTileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // Only two lookups guard this block. If the hidden image is missing, the simple image is never
    // searched for, and the error names id_hidden_image.
    missingId: {
      id = R.id.id_hidden_image;
      SquareImageView idHiddenImage = ViewBindings.findChildViewById(rootView, id);
      if (idHiddenImage == null) {
        break missingId;
      }

      id = R.id.id_simple_image;
      SquareImageView idSimpleImage = ViewBindings.findChildViewById(rootView, id);
      if (idSimpleImage == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout tile root and fails with ClassCastException for any
      // other root type.
      return new FragmentColoredTileBinding((RelativeLayout) rootView, idHiddenImage,
          idSimpleImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
