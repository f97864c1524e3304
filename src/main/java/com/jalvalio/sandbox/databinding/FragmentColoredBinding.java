/*
 * Binds the colored-items fragment layout to typed fields for its header, its two toggle buttons
 * inside a toggle group, an add icon, an upload message, a progress bar and an empty-state block.
 * inflate builds the view tree from the layout and delegates to bind. bind resolves all nine
 * children by id in a fixed order and aborts with an exception naming the first one absent. A
 * returned binding therefore holds a reference to every listed view, tied to the root it was bound
 * from.
 */
package com.jalvalio.sandbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvalio.sandbox.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class FragmentColoredBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names follow the resource names: camel-case ids such as btnComplete keep their spelling,
   * while snake-case ids such as id_no_data become idNoData.
   */
  @NonNull
  public final MaterialButton btnComplete;

  @NonNull
  public final MaterialButton btnInProcess;

  @NonNull
  public final ImageView idAdd;

  @NonNull
  public final RelativeLayout idHeaderContainer;

  @NonNull
  public final TextView idMsgUpload;

  @NonNull
  public final LinearLayout idNoData;

  @NonNull
  public final TextView idNoDataMessage;

  @NonNull
  public final ProgressBar idProgress;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  private FragmentColoredBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnComplete, @NonNull MaterialButton btnInProcess,
      @NonNull ImageView idAdd, @NonNull RelativeLayout idHeaderContainer,
      @NonNull TextView idMsgUpload, @NonNull LinearLayout idNoData,
      @NonNull TextView idNoDataMessage, @NonNull ProgressBar idProgress,
      @NonNull MaterialButtonToggleGroup toggleGroup) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.btnInProcess = btnInProcess;
    this.idAdd = idAdd;
    this.idHeaderContainer = idHeaderContainer;
    this.idMsgUpload = idMsgUpload;
    this.idNoData = idNoData;
    this.idNoDataMessage = idNoDataMessage;
    this.idProgress = idProgress;
    this.toggleGroup = toggleGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that was bound; when inflate attached it to a parent, this is still the
    // fragment's own root and not that parent.
    return rootView;
  }

  @NonNull
  public static FragmentColoredBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes cannot be resolved against a container and are
    // dropped; the caller is responsible for adding getRoot() to the view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColoredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater derive layout params from the
    // parent while still returning the inflated root. Attaching with attach set to true would make
    // the inflater return the parent instead.
    View root = inflater.inflate(R.layout.fragment_colored, parent, false);
    if (attachToParent) {
      // This branch calls addView on parent directly, so a true flag with a null parent fails
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColoredBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // The lookups run from btnComplete through toggleGroup. A break at any step leaves id set to
    // that step's id and skips the return, so later views are never searched for.
    missingId: {
      id = R.id.btnComplete;
      MaterialButton btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btnInProcess;
      MaterialButton btnInProcess = ViewBindings.findChildViewById(rootView, id);
      if (btnInProcess == null) {
        break missingId;
      }

      id = R.id.id_add;
      ImageView idAdd = ViewBindings.findChildViewById(rootView, id);
      if (idAdd == null) {
        break missingId;
      }

      id = R.id.id_header_container;
      RelativeLayout idHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (idHeaderContainer == null) {
        break missingId;
      }

      id = R.id.id_msg_upload;
      TextView idMsgUpload = ViewBindings.findChildViewById(rootView, id);
      if (idMsgUpload == null) {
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

      id = R.id.toggleGroup;
      MaterialButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all nine children were found; a layout with
      // another root type would throw ClassCastException at this point.
      return new FragmentColoredBinding((RelativeLayout) rootView, btnComplete, btnInProcess,
          idAdd, idHeaderContainer, idMsgUpload, idNoData, idNoDataMessage, idProgress,
          toggleGroup);
    }
    // For example, if the progress bar is missing, id is R.id.id_progress and the message reads
    // Missing required view with ID: followed by a name ending in :id/id_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
