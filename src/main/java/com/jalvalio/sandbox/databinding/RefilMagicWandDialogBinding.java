/*
 * Holds typed references to the magic-wand refill dialog layout: a body container, an animation, a
 * spend-points row with its text, and a watch-ad row. inflate builds the dialog's view tree and
 * always routes it through bind. bind checks the five children one after another and builds the
 * binding only when none is missing; otherwise it throws with the name of the id that failed
 * first.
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

public final class RefilMagicWandDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout idBody;

  @NonNull
  public final LottieAnimationView idLottieAnimation;

  @NonNull
  public final LinearLayout idSpendPoints;

  @NonNull
  public final TextView idSpendPointsText;

  @NonNull
  public final LinearLayout idWatchAd;

  private RefilMagicWandDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout idBody, @NonNull LottieAnimationView idLottieAnimation,
      @NonNull LinearLayout idSpendPoints, @NonNull TextView idSpendPointsText,
      @NonNull LinearLayout idWatchAd) {
    this.rootView = rootView;
    this.idBody = idBody;
    this.idLottieAnimation = idLottieAnimation;
    this.idSpendPoints = idSpendPoints;
    this.idSpendPointsText = idSpendPointsText;
    this.idWatchAd = idWatchAd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root passed to bind, never the parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static RefilMagicWandDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are discarded and nothing is attached, so the
    // caller must add getRoot() to a container or dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefilMagicWandDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while the false flag keeps the return value
    // as the dialog root; attaching is left to the branch below.
    View root = inflater.inflate(R.layout.refil_magic_wand_dialog, parent, false);
    // parent is dereferenced here, so a true attachToParent with a null parent cannot succeed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefilMagicWandDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // Each failed check breaks out with id still set to the id being searched, skipping the
    // constructor. With both the body and the watch-ad row missing, only id_body is reported.
    missingId: {
      id = R.id.id_body;
      LinearLayout idBody = ViewBindings.findChildViewById(rootView, id);
      if (idBody == null) {
        break missingId;
      }

      id = R.id.id_lottie_animation;
      LottieAnimationView idLottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (idLottieAnimation == null) {
        break missingId;
      }

      id = R.id.id_spend_points;
      LinearLayout idSpendPoints = ViewBindings.findChildViewById(rootView, id);
      if (idSpendPoints == null) {
        break missingId;
      }

      id = R.id.id_spend_points_text;
      TextView idSpendPointsText = ViewBindings.findChildViewById(rootView, id);
      if (idSpendPointsText == null) {
        break missingId;
      }

      id = R.id.id_watch_ad;
      LinearLayout idWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (idWatchAd == null) {
        break missingId;
      }

      // The final cast requires a RelativeLayout root; any other root type throws
      // ClassCastException even after every child was found.
      return new RefilMagicWandDialogBinding((RelativeLayout) rootView, idBody, idLottieAnimation,
          idSpendPoints, idSpendPointsText, idWatchAd);
    }
    // getResourceName expands the failing id into a full name such as
    // package:id/id_spend_points_text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
