/*
 * Wraps the unlock-question dialog layout so its root and four required child views can be reached
 * as typed final fields. A caller either inflates a new tree with inflate or passes an existing
 * root to bind. Both routes end in bind, which finds every child before the constructor runs. So a
 * binding either holds all its views or is never made, and the fields need no null checks.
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

public final class DialodUnlockQuestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView idLottieAnimation;

  @NonNull
  public final TextView idPointsToUnlock;

  @NonNull
  public final LinearLayout idUsePoints;

  @NonNull
  public final LinearLayout idWatchAd;

  private DialodUnlockQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView idLottieAnimation, @NonNull TextView idPointsToUnlock,
      @NonNull LinearLayout idUsePoints, @NonNull LinearLayout idWatchAd) {
    this.rootView = rootView;
    this.idLottieAnimation = idLottieAnimation;
    this.idPointsToUnlock = idPointsToUnlock;
    this.idUsePoints = idUsePoints;
    this.idWatchAd = idWatchAd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialodUnlockQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped and nothing is attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialodUnlockQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching is done separately so that the returned view is the inflated root and not the
    // parent.
    View root = inflater.inflate(R.layout.dialod_unlock_question, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialodUnlockQuestionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, which
    // skips the constructor call. A binding is returned only once every check has passed.
    missingId: {
      id = R.id.id_lottie_animation;
      LottieAnimationView idLottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (idLottieAnimation == null) {
        break missingId;
      }

      id = R.id.id_points_to_unlock;
      TextView idPointsToUnlock = ViewBindings.findChildViewById(rootView, id);
      if (idPointsToUnlock == null) {
        break missingId;
      }

      id = R.id.id_use_points;
      LinearLayout idUsePoints = ViewBindings.findChildViewById(rootView, id);
      if (idUsePoints == null) {
        break missingId;
      }

      id = R.id.id_watch_ad;
      LinearLayout idWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (idWatchAd == null) {
        break missingId;
      }

      return new DialodUnlockQuestionBinding((RelativeLayout) rootView, idLottieAnimation,
          idPointsToUnlock, idUsePoints, idWatchAd);
    }
    // For example, if the points text is absent, id is R.id.id_points_to_unlock, and the message
    // ends in that resource's full name of the form package:id/id_points_to_unlock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
