/*
 * Installs test packages into Robolectric's package manager, each with a launcher activity, and
 * empties the shared ScanCache list so that the game screens start from stored data. idleUntil
 * lets tests wait for work that other threads post to the main looper.
 */
package com.dalsafen.systemoptimizer;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.android.systemoptimizer.wrapper.ScanCache;

import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;

/** Test apps with a launcher activity, and a fresh game list as after a new start of the app. */
public class GameApps {
    public static void install(String... packages) {
        // The list is replaced even when no packages are given, so a call with none still resets
        // the game list.
        ScanCache.getInstance().fileItems = new ArrayList<>();
        for (String pkg : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            // Each package gets an APK path under /data/app, for example
            // /data/app/com.example.race/base.apk.
            info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
            // ACTION_MAIN together with CATEGORY_LAUNCHER is what a launcher query matches, so
            // each package counts as a launchable app.
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    /** Runs the UI thread until the condition holds (work posted from other threads). */
    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Gives up silently after 200 rounds of 20 ms, about 4 seconds, so callers must check the
        // condition themselves if it matters.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
