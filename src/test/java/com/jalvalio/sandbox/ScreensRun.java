/*
 * Drives the app from its launcher intent under Robolectric. The splash activity is set up and
 * captured, then the main looper is advanced in 250 ms steps until the splash starts its next
 * activity. That activity is built from the started intent and captured too. write idles the main
 * looper first, so posted work has run before the decor view is drawn into a bitmap and saved as a
 * PNG.
 */
package com.jalvalio.sandbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.jalvalio.sandbox.helpers.FileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/**
 * Not a test: starts the app from its launcher intent and writes a PNG of each screen it reaches
 * into target/screens/. Run it with: mvn -B test -Dtest=ScreensRun
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensRun {

    private static void write(Activity activity, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shot = Fresh.drawn(activity.getWindow().getDecorView());
        File dir = new File("target/screens");
        dir.mkdirs();
        System.out.println("Wrote " + FileHelper.save(new File(dir, name + ".png"), shot));
    }

    @Test
    public void startFromTheLauncher() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.jalvalio.sandbox");
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        write(splash, "1-splash");
        Intent next = shadowOf(splash).getNextStartedActivity();
        while (next == null) {
            // The real sleep gives background threads wall-clock time, while idleFor advances the
            // main looper's clock by 250 ms.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            next = shadowOf(splash).getNextStartedActivity();
        }
        write(Robolectric.buildActivity(MainActivity.class, next).setup().get(), "2-home");
    }
}
