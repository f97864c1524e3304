/*
 * Gives typed access to the continue-color dialog layout: a ConstraintLayout root, four action
 * rows, two stacked image views and their container. inflate builds the view tree and passes it to
 * bind. bind looks up the seven children by id, stopping at the first that is missing, and only
 * then builds the binding. The root is also exposed a second time as layoutRoot, so getRoot() and
 * layoutRoot refer to one and the same view.
 */
package com.jalvalio.sandbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvalio.sandbox.R;

public final class DialogContinueColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout idContinue;

  @NonNull
  public final LinearLayout idDelete;

  @NonNull
  public final ImageView idImageBackground;

  @NonNull
  public final ImageView idImageColor;

  @NonNull
  public final RelativeLayout idImageContainer;

  @NonNull
  public final LinearLayout idReset;

  @NonNull
  public final LinearLayout idShare;

  /**
   * layoutRoot is not a child lookup; bind fills it from the root view itself, so it is the same
   * object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  private DialogContinueColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout idContinue, @NonNull LinearLayout idDelete,
      @NonNull ImageView idImageBackground, @NonNull ImageView idImageColor,
      @NonNull RelativeLayout idImageContainer, @NonNull LinearLayout idReset,
      @NonNull LinearLayout idShare, @NonNull ConstraintLayout layoutRoot) {
    this.rootView = rootView;
    this.idContinue = idContinue;
    this.idDelete = idDelete;
    this.idImageBackground = idImageBackground;
    this.idImageColor = idImageColor;
    this.idImageContainer = idImageContainer;
    this.idReset = idReset;
    this.idShare = idShare;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContinueColorBinding inflate(@NonNull LayoutInflater inflater) {
    // A parentless inflate ignores the root's layout_ attributes and attaches nothing, which
    // leaves sizing to whatever container the caller later adds the root to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContinueColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to give the root fitting layout params; attaching happens below so
    // that the return value is the dialog root and not the container.
    View root = inflater.inflate(R.layout.dialog_continue_color, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContinueColorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // Each break leaves id at the id that failed and jumps past the return to the exception, so
    // the constructor sees only found views.
    missingId: {
      id = R.id.id_continue;
      LinearLayout idContinue = ViewBindings.findChildViewById(rootView, id);
      if (idContinue == null) {
        break missingId;
      }

      id = R.id.id_delete;
      LinearLayout idDelete = ViewBindings.findChildViewById(rootView, id);
      if (idDelete == null) {
        break missingId;
      }

      id = R.id.id_image_background;
      ImageView idImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (idImageBackground == null) {
        break missingId;
      }

      id = R.id.id_image_color;
      ImageView idImageColor = ViewBindings.findChildViewById(rootView, id);
      if (idImageColor == null) {
        break missingId;
      }

      id = R.id.id_image_container;
      RelativeLayout idImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (idImageContainer == null) {
        break missingId;
      }

      id = R.id.id_reset;
      LinearLayout idReset = ViewBindings.findChildViewById(rootView, id);
      if (idReset == null) {
        break missingId;
      }

      id = R.id.id_share;
      LinearLayout idShare = ViewBindings.findChildViewById(rootView, id);
      if (idShare == null) {
        break missingId;
      }

      // This cast needs no lookup because layoutRoot is the root passed in, not one of its
      // children. A root that is not a ConstraintLayout throws ClassCastException here, after all
      // seven children have been found.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      return new DialogContinueColorBinding((ConstraintLayout) rootView, idContinue, idDelete,
          idImageBackground, idImageColor, idImageContainer, idReset, idShare, layoutRoot);
    }
    // The id left by the failed check becomes a full resource name such as package:id/id_share. If
    // that id is not a known resource, getResourceName throws instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
