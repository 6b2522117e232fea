/*
 * The test method sets up the battery broadcast and storage sizes, starts the splash activity and
 * moves from activity to activity by reading the intent each one started. It then draws the final
 * window into a bitmap and writes both output files under target/, a folder that must already
 * exist because FileOutputStream and PrintWriter do not create folders. dump walks the visible
 * views depth-first and writes one indented line per view.
 */
package com.dalsafen.systemoptimizer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Not a test: the README's start command. Starts the app from its launcher, follows each screen
 * it opens until the one named by -Dscreen (MenuPlacerActivity by default) or one that opens no
 * other, and writes it as target/screen.png with its visible view tree in target/screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherScreenshot {

    @Test
    public void startFromLauncher() throws Exception {
        sendBatteryState();
        // Robolectric's StatFs knows no sizes: give it this machine's, for the storage root.
        File storage = Environment.getExternalStorageDirectory();
        // StatFs counts blocks, so each byte figure is divided by BLOCK_SIZE and cast to int, and
        // total, free and usable space are passed in that order.
        ShadowStatFs.registerStats(storage, (int) (storage.getTotalSpace() / ShadowStatFs.BLOCK_SIZE),
                (int) (storage.getFreeSpace() / ShadowStatFs.BLOCK_SIZE), (int) (storage.getUsableSpace() / ShadowStatFs.BLOCK_SIZE));
        // -Dscreen takes an activity's simple class name; for example, -Dscreen=SplashActivity
        // stops at once.
        String stopAt = System.getProperty("screen", "MenuPlacerActivity");
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        while (!activity.getClass().getSimpleName().equals(stopAt)) {
            // Idling through three seconds of looper time runs delayed work, such as a timed
            // switch to the next screen, before the started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            next = shadowOf(activity).getNextStartedActivity();
            // If no activity was started, or the intent was implicit and has no component, the
            // walk ends at the current screen.
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("opened " + next.getComponent().getClassName());
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View root = activity.getWindow().getDecorView();
        // The window is 360x640 dp at xhdpi, which is twice the base density, so the decor view
        // and bitmap are expected to measure 720x1280 pixels; NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter tree = new PrintWriter(new File("target/screen.txt"))) {
            tree.println(activity.getClass().getName());
            dump(root, "", tree);
        }
        System.out.println("wrote target/screen.png and target/screen.txt for " + activity.getClass().getName());
    }

    /**
     * The host has no battery service: sends the sticky battery broadcast that Android keeps, with
     * this machine's battery from /sys/class/power_supply, or, where it has none, what Android
     * reports for a device without one (not present, full).
     */
    private static void sendBatteryState() throws Exception {
        int level = 100;
        int status = BatteryManager.BATTERY_STATUS_UNKNOWN;
        boolean present = false;
        File[] supplies = new File("/sys/class/power_supply").listFiles();
        // listFiles returns null when the folder is missing or unreadable, and that case counts as
        // having no supply.
        for (File supply : supplies == null ? new File[0] : supplies) {
            File capacity = new File(supply, "capacity");
            // The first supply that has a capacity file is taken as the battery, and the rest are
            // skipped.
            if (capacity.exists()) {
                present = true;
                level = Integer.parseInt(new String(Files.readAllBytes(capacity.toPath())).trim());
                String state = new String(Files.readAllBytes(new File(supply, "status").toPath())).trim();
                // Charging and Full map to their own constants, and any other status text counts
                // as discharging.
                status = state.equals("Charging") ? BatteryManager.BATTERY_STATUS_CHARGING
                        : state.equals("Full") ? BatteryManager.BATTERY_STATUS_FULL : BatteryManager.BATTERY_STATUS_DISCHARGING;
                break;
            }
        }
        // A sticky broadcast stays stored, so a receiver the app registers later still gets it; a
        // scale of 100 makes level a percentage.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, present).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    private static void dump(View view, String indent, PrintWriter out) {
        // Views that are invisible or gone are left out, together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = "";
        try {
            name = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            // a view without an id, or with one made at run time
        }
        // Text views add their text in quotes, for example TextView title "Hello".
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + " " + name + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level down is indented by two more spaces.
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
