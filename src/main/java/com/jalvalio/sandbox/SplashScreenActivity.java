package com.jalvalio.sandbox;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalvalio.sandbox.helpers.StorageHelper;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Shows a pulsing logo until the version write on the worker thread has finished and at least
 * SPLASH_SCREEN_TIME_OUT ms have passed since startTime. It then opens MainActivity.
 */
public class SplashScreenActivity extends AppCompatActivity {
    private static final int SPLASH_SCREEN_TIME_OUT = 2000;
    private ImageView imageView;

    // Written on the worker thread and read on the UI thread at each pulse end.
    volatile boolean complete;
    private AdView adView;
    private YoYo.YoYoString pulse;
    long startTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        enableFullScreenMode();

        setContentView(R.layout.welcome_screen);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Reference point for the minimum splash duration checked at the end of each pulse.
        startTime = System.currentTimeMillis();

        adView = findViewById(R.id.id_ad_view);
        loadBanner();
    }

    private void loadBanner() {
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");


        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Moves the reference time 1000 ms later, so a loaded banner keeps the splash up
                // one more second.
                startTime+=1000;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });


        Bundle extras = new Bundle();
        // Passed to the AdMob adapter as network extras on the request below.
        extras.putString("is_splash_banner", "true");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    public int getScreenWidth() {
        // On R and later, system bar insets are subtracted using getInsetsIgnoringVisibility. The
        // width excludes the bars even while full-screen mode hides them. Older versions use the
        // raw display width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = getWindowManager().getCurrentWindowMetrics();
            // Gets all excluding insets
            final WindowInsets windowInsets = metrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

            int insetsWidth = insets.right + insets.left;

            final Rect bounds = metrics.getBounds();
            return bounds.width() - insetsWidth;
        } else {
            Resources resources = getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            return displayMetrics.widthPixels;
        }
    }

    private AdSize getAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        int adWidth = (int) (getScreenWidth() / getResources().getDisplayMetrics().density);

        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(/* context= */ this, adWidth);
    }

    /**
     * Each pulse lasts 1500 ms and restarts itself from onAnimationEnd until both conditions hold.
     * Since 1500 < 2000, at least two pulses play. With a fast write, the exit comes at about 3000
     * ms after startTime.
     */
    void animation() {

        imageView = findViewById(R.id.id_ws_logo);


        final Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                // ignore
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    // Stopped by onPause, which ends this chain; onResume starts the next one.
                    return;
                }
                if (complete) {
                    if (System.currentTimeMillis() - startTime >= SPLASH_SCREEN_TIME_OUT) {
                        runOnUiThread(() -> {
                            // finish comes before starting MainActivity so the splash is not left
                            // on the back stack. The fade replaces the default transition.
                            finish();

                            Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);

                            startActivity(i);

                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        });
                    } else {
                        runOnUiThread(() -> animation());
                    }
                } else {
                    runOnUiThread(() -> animation());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // ignore
            }
        };

        pulse = YoYo.with(Techniques.Pulse)
                .duration(1500)
                .withListener(animatorListener)
                .playOn(imageView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reset on every resume, so the write below runs again before the splash can exit.
        complete = false;

        imageView = findViewById(R.id.id_ws_logo);
        imageView.setImageResource(R.drawable.loading_6);

        animation();
        new Thread(() -> {
            try {
                StorageHelper.getInstance(this).setCurrentApplicationVersion(326);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            complete = true;
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only one pulse chain runs at a time, and none while the splash is not in front.
        if (pulse != null) {
            pulse.stop();
        }
    }

    public void enableFullScreenMode() {
        View decorView = getWindow().getDecorView();

        // Hides the status and navigation bars. Sticky immersive lets a swipe show them only
        // temporarily.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

        decorView.setSystemUiVisibility(uiOptions);


        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            // Re-applies the flags whenever the system clears the full-screen flag, for example
            // after the bars are shown.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                enableFullScreenMode();
            }
        });
    }
}
