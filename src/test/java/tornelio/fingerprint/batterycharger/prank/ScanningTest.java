/*
 * Checks how the main scanning screen behaves under Robolectric: the battery text, the
 * hold-to-charge animation and counting, the dialogs on release, full charge and back, and the
 * help link. Each test calls open(), which sets up the device through PhoneStart.device() before
 * building the activity. The tests then drive the screen with synthetic thumb touches and move the
 * main looper's clock forward with wait(). Helpers read state back from views by id, from the
 * resource a drawable was loaded from, and from the captured media player shadow.
 */
package tornelio.fingerprint.batterycharger.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ScanningTest {

    /**
     * Rebuilt by each test through open(), since Robolectric gives every test a fresh application.
     */
    private Batterycharger_Scanning act;
    /**
     * Shadow of the latest MediaPlayer created after open() set the listener; it stays null if
     * none is created.
     */
    private ShadowMediaPlayer sound;

    /**
     * device() has to run first so the sticky battery intent and the sound's media info already
     * exist when setup() creates and resumes the activity. The create listener is also set before
     * the build, so it sees any player the activity makes from then on.
     */
    private void open(Integer level) {
        PhoneStart.device(level);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound = shadow);
        act = Robolectric.buildActivity(Batterycharger_Scanning.class).setup().get();
    }

    /**
     * The touch lands at (60, 60) with its down time equal to its event time, and it is dispatched
     * straight to the thumb view rather than through the window.
     */
    private void thumb(int action) {
        long now = SystemClock.uptimeMillis();
        act.findViewById(R.id.imageViewThumb).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 60, 60, 0));
    }

    /**
     * Moves the paused main looper's clock ahead and runs every post due by then; wait(0) only
     * runs what is already queued.
     */
    private void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A dialog button click is delivered through a handler message, so its listener and the
     * dismissal run only once the looper runs.
     */
    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        wait(0);
    }

    private String text() {
        return ((TextView) act.findViewById(R.id.infotextid)).getText().toString();
    }

    private int visibility(int id) {
        return act.findViewById(id).getVisibility();
    }

    private int thumbArt() {
        return shadowOf(((ImageView) act.findViewById(R.id.imageViewThumb)).getDrawable()).getCreatedFromResId();
    }

    private AnimationDrawable charging() {
        return (AnimationDrawable) act.findViewById(R.id.battery).getBackground();
    }

    private void assertIdle() {
        assertEquals(R.drawable.scanner, thumbArt());
        assertEquals(View.GONE, visibility(R.id.imageViewBar));
        assertFalse(charging().isRunning());
    }

    /**
     * The clip lasts 300 ms, so by the time of the check the player may already have finished;
     * either state shows that playback was started.
     */
    private void assertSoundPlayed() {
        assertTrue(sound.getState() == ShadowMediaPlayer.State.STARTED
                || sound.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
    }

    @Test
    public void mainScreenShowsBatteryLevel() {
        open(42);
        TextView info = act.findViewById(R.id.infotextid);
        // The idle text has a space before the percent sign ("42 %"), while the charging text
        // checked later has none ("98%").
        assertEquals("42 %", text());
        assertEquals(Color.WHITE, info.getCurrentTextColor());
        assertNotEquals(Typeface.DEFAULT, info.getTypeface());
        assertEquals(R.drawable.scanner, thumbArt());
        assertEquals(View.VISIBLE, visibility(R.id.battery0));
        assertEquals(View.GONE, visibility(R.id.battery));
        assertEquals(View.GONE, visibility(R.id.imageViewBar));
        assertTrue(act.findViewById(R.id.adViewbottom) instanceof AdView);
    }

    @Test
    public void broadcastWithoutLevelShowsMinusOne() {
        // A broadcast without EXTRA_LEVEL makes the screen show -1 as the level.
        open(null);
        assertEquals("-1 %", text());
    }

    @Test
    public void holdingThumbChargesToFullAndReleaseOnlyResetsVisuals() {
        open(97);
        thumb(MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.scanner2, thumbArt());
        assertEquals(View.VISIBLE, visibility(R.id.imageViewBar));
        assertEquals(View.VISIBLE, visibility(R.id.battery));
        assertEquals(View.GONE, visibility(R.id.battery0));
        assertTrue(charging().isRunning());

        // Timeline from 97: the text reads 98% after 6 s and 100% after 16 s with the animation
        // still running, and by 20 s the Full dialog is up, the sound has played and the animation
        // has stopped.
        wait(6000);
        assertEquals("98%", text());
        wait(10000);
        assertEquals("100%", text());
        assertTrue(charging().isRunning());
        wait(4000);
        AlertDialog full = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(full.isShowing());
        assertEquals("Charging level:- 100%", shadowOf(full).getTitle().toString());
        assertEquals("Battery is Full", shadowOf(full).getMessage().toString());
        assertSoundPlayed();
        assertFalse(charging().isRunning());

        click(full, AlertDialog.BUTTON_POSITIVE);
        // Releasing after the full dialog resets the thumb and bar but keeps the charged battery
        // image; no new dialog appears, because the latest dialog is still the full one.
        thumb(MotionEvent.ACTION_UP);
        assertIdle();
        assertEquals(View.VISIBLE, visibility(R.id.battery));
        assertEquals(View.GONE, visibility(R.id.battery0));
        assertEquals(full, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(full.isShowing());
    }

    @Test
    public void earlyReleaseSaysNotChargedAndKeepsLevel() {
        open(50);
        thumb(MotionEvent.ACTION_DOWN);
        // The thumb is released at 5 s, before the first step that the full-charge test sees at 6
        // s.
        wait(5000);
        thumb(MotionEvent.ACTION_UP);
        assertIdle();
        assertEquals(View.VISIBLE, visibility(R.id.battery0));
        assertEquals(View.GONE, visibility(R.id.battery));
        assertSoundPlayed();
        AlertDialog sorry = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(sorry.isShowing());
        assertEquals(act.getString(R.string.app_name), shadowOf(sorry).getTitle().toString());
        assertTrue(shadowOf(sorry).getMessage().toString().startsWith("Sorry! Battery is not fully Charged."));

        // Ten more seconds later the text reads 51%, and a new hold continues from there to 52%
        // after 6 s instead of starting again from 50.
        wait(10000);
        assertEquals("51%", text());
        thumb(MotionEvent.ACTION_DOWN);
        wait(6000);
        assertEquals("52%", text());
    }

    @Test
    public void helpImageOpensHelpScreen() {
        open(50);
        act.findViewById(R.id.imageView2).performClick();
        Intent help = shadowOf(act).getNextStartedActivity();
        assertEquals(Batterycharger_help.class.getName(), help.getComponent().getClassName());

        Batterycharger_help screen = Robolectric.buildActivity(Batterycharger_help.class, help).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The help layout's content is a ScrollView whose first child is the TextView holding the
        // instructions.
        TextView text = (TextView) ((ScrollView) content.getChildAt(0)).getChildAt(0);
        assertTrue(text.getText().toString().startsWith("Hold your thumb on the scanner"));
    }

    @Test
    public void backAsksBeforeQuitting() {
        open(50);
        // Each back press builds a new dialog, so the latest one is read again before every click:
        // negative keeps the screen, neutral opens the store page and positive finishes the
        // activity.
        act.onBackPressed();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to Quit!", shadowOf(quit).getTitle().toString());
        click(quit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(quit.isShowing());
        assertFalse(act.isFinishing());

        act.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        Intent store = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=tornelio.fingerprint.batterycharger.prank",
                store.getDataString());

        act.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(act.isFinishing());
    }
}
