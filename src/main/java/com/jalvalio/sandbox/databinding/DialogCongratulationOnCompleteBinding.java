/*
 * Holds typed references to the root and the seven required children of the completion dialog
 * layout, looked up once so callers can reach them through final fields. inflate creates a new
 * view tree and always hands it to bind. bind finds every child by id and builds the binding only
 * after all seven are found; otherwise it throws with the name of the first missing id. The
 * binding stores no state beyond these view references.
 */
package com.jalvalio.sandbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvalio.sandbox.R;

public final class DialogCongratulationOnCompleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout idBody;

  @NonNull
  public final TextView idHeader;

  @NonNull
  public final LottieAnimationView idLottieAnimation;

  @NonNull
  public final TextView idNoButton;

  @NonNull
  public final LinearLayout idPointsContainer;

  @NonNull
  public final TextView idYesButton;

  @NonNull
  public final TextView idYouHaveEarned;

  private DialogCongratulationOnCompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout idBody, @NonNull TextView idHeader,
      @NonNull LottieAnimationView idLottieAnimation, @NonNull TextView idNoButton,
      @NonNull LinearLayout idPointsContainer, @NonNull TextView idYesButton,
      @NonNull TextView idYouHaveEarned) {
    this.rootView = rootView;
    this.idBody = idBody;
    this.idHeader = idHeader;
    this.idLottieAnimation = idLottieAnimation;
    this.idNoButton = idNoButton;
    this.idPointsContainer = idPointsContainer;
    this.idYesButton = idYesButton;
    this.idYouHaveEarned = idYouHaveEarned;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view given to bind; after inflate that is the inflated layout root, never
    // the parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static DialogCongratulationOnCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCongratulationOnCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the inflated root itself. The parent still supplies
    // layout params, and the addView below does the attaching, so the caller always gets the
    // dialog's root back.
    View root = inflater.inflate(R.layout.dialog_congratulation_on_complete, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on a null
    // reference.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCongratulationOnCompleteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // The checks run in the order body, header, animation, no button, points container, yes button
    // and earned text. When several views are absent, only the first in that order is named in the
    // exception.
    missingId: {
      id = R.id.id_body;
      LinearLayout idBody = ViewBindings.findChildViewById(rootView, id);
      if (idBody == null) {
        break missingId;
      }

      id = R.id.id_header;
      TextView idHeader = ViewBindings.findChildViewById(rootView, id);
      if (idHeader == null) {
        break missingId;
      }

      id = R.id.id_lottie_animation;
      LottieAnimationView idLottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (idLottieAnimation == null) {
        break missingId;
      }

      id = R.id.id_no_button;
      TextView idNoButton = ViewBindings.findChildViewById(rootView, id);
      if (idNoButton == null) {
        break missingId;
      }

      id = R.id.id_points_container;
      LinearLayout idPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (idPointsContainer == null) {
        break missingId;
      }

      id = R.id.id_yes_button;
      TextView idYesButton = ViewBindings.findChildViewById(rootView, id);
      if (idYesButton == null) {
        break missingId;
      }

      id = R.id.id_you_have_earned;
      TextView idYouHaveEarned = ViewBindings.findChildViewById(rootView, id);
      if (idYouHaveEarned == null) {
        break missingId;
      }

      // Casting the root is the last step and assumes a RelativeLayout root. Any other root type
      // throws ClassCastException even though every child was found.
      return new DialogCongratulationOnCompleteBinding((RelativeLayout) rootView, idBody, idHeader,
          idLottieAnimation, idNoButton, idPointsContainer, idYesButton, idYouHaveEarned);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so a missing
    // id_yes_button appears as ...:id/id_yes_button in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
