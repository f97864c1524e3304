package com.jalvalio.sandbox.helpers;

import android.app.Activity;
import android.content.Intent;

public class AnimationHelper {

    /**
     * Starts the intent with a fade; a requestCode of 0 or more asks for a result.
     */
    public static void startActivity(Activity activity, Intent intent, int requestCode) {
        if (requestCode < 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
