/*
 * Gives typed access to the gallery fragment layout: a horizontal scroller of collections with its
 * names container, a progress bar, and an empty-state block with its message. inflate creates the
 * view tree and passes it to bind. bind resolves the five children in a fixed order and stores
 * them beside the root, so the binding and the view tree stay linked for as long as the binding is
 * kept. If any child is absent, no binding is produced and the exception names that child's id.
 */
package com.jalvalio.sandbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvalio.sandbox.R;

public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout idCollectionNamesContainer;

  @NonNull
  public final HorizontalScrollView idCollections;

  @NonNull
  public final LinearLayout idNoData;

  @NonNull
  public final TextView idNoDataMessage;

  @NonNull
  public final ProgressBar idProgress;

  private FragmentGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout idCollectionNamesContainer,
      @NonNull HorizontalScrollView idCollections, @NonNull LinearLayout idNoData,
      @NonNull TextView idNoDataMessage, @NonNull ProgressBar idProgress) {
    this.rootView = rootView;
    this.idCollectionNamesContainer = idCollectionNamesContainer;
    this.idCollections = idCollections;
    this.idNoData = idNoData;
    this.idNoDataMessage = idNoDataMessage;
    this.idProgress = idProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root handed to bind, which after inflate is the inflated gallery layout even
    // when it was added to a parent.
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root with no container-derived layout params and
    // unattached; getRoot() must then be placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag keeps the returned view as the gallery root while the parent still
    // shapes its layout params; attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    // A true attachToParent calls addView on parent, so parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // Lookups run in a fixed order from the names container to the progress bar. The first null
    // result breaks out with id naming that view, and later lookups are skipped.
    missingId: {
      id = R.id.id_collection_names_container;
      LinearLayout idCollectionNamesContainer = ViewBindings.findChildViewById(rootView, id);
      if (idCollectionNamesContainer == null) {
        break missingId;
      }

      id = R.id.id_collections;
      HorizontalScrollView idCollections = ViewBindings.findChildViewById(rootView, id);
      if (idCollections == null) {
        break missingId;
      }

      id = R.id.id_no_data;
      LinearLayout idNoData = ViewBindings.findChildViewById(rootView, id);
      if (idNoData == null) {
        break missingId;
      }

      id = R.id.id_no_data_message;
      TextView idNoDataMessage = ViewBindings.findChildViewById(rootView, id);
      if (idNoDataMessage == null) {
        break missingId;
      }

      id = R.id.id_progress;
      ProgressBar idProgress = ViewBindings.findChildViewById(rootView, id);
      if (idProgress == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only once all five children exist; another root type
      // throws ClassCastException here.
      return new FragmentGalleryBinding((RelativeLayout) rootView, idCollectionNamesContainer,
          idCollections, idNoData, idNoDataMessage, idProgress);
    }
    // For example, a layout lacking the scroller leaves id as R.id.id_collections, so the message
    // ends in the resource name ...:id/id_collections.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
