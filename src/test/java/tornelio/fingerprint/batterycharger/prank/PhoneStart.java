/*
 * Takes the app from its launcher entry to the following screen under Robolectric with native
 * graphics, so views really render. device() sets up the battery broadcast and the sound's media
 * info before any screen is built. run() then opens the launcher activity, lets four simulated
 * seconds pass so it starts its successor, and opens that screen too. show() lays out each opened
 * screen, prints its visible leaf views through print() and draws the decor view into
 * target/<screen name>.png. ScanningTest reuses device() so its activities find the same setup.
 */
package tornelio.fingerprint.batterycharger.prank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: runs the app as a phone's launcher does, under Robolectric. It plays the device's
 * part only, then prints what each screen shows and saves a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {

    /** A phone's sticky battery broadcast (a null level leaves EXTRA_LEVEL out) and its media player knowing the app's sound. */
    static void device(Integer level) {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        if (level != null) {
            battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
        }
        // Because the intent is sent sticky, it stays with the application, so an activity built
        // later that registers for ACTION_BATTERY_CHANGED still receives it.
        ctx.sendStickyBroadcast(battery);
        // Registers a 300 ms clip with no preparation delay under the android.resource URI of
        // R.raw.bpend, so a player given that sound can prepare and play.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + ctx.getPackageName() + "/" + R.raw.bpend),
                new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @Test
    public void run() throws Exception {
        device(80);
        Context ctx = RuntimeEnvironment.getApplication();
        // Opens whatever activity the manifest marks for the launcher, as a home screen would.
        Activity splash = show(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
        // Advances the paused main looper by 4 s; SplashTest shows the next screen is started at
        // exactly 4000 ms, so this is the shortest wait that works.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        show(shadowOf(splash).getNextStartedActivity());
    }

    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume and makes the window visible, so the decor view is
        // laid out and has the width and height the bitmap below needs.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("Screen " + screen.getSimpleName() + ":");
        View root = activity.getWindow().getDecorView();
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        File png = new File("target", screen.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png);
        return activity;
    }

    /**
     * Prints leaf views only: a group adds just its children, and a hidden view, group or not,
     * drops its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
            return;
        }
        String line = "  " + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " " + view.getResources().getResourceEntryName(view.getId());
        }
        // TextView also matches its subclasses such as Button, so buttons print their label.
        if (view instanceof TextView) {
            line += ": \"" + ((TextView) view).getText() + "\"";
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // The shadow records the resource the drawable was loaded from, so R.drawable.scanner
            // prints as "scanner".
            int art = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            line += ": " + view.getResources().getResourceEntryName(art);
        }
        System.out.println(line);
    }
}
