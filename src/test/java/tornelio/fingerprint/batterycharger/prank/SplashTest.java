/*
 * Checks that the splash screen is full screen, starts nothing before 4 s, and at 4000 ms starts
 * the scanning screen, finishes itself and sets its fade transitions. The looper moves forward in
 * two steps, 3900 ms and then 100 ms, so the delay is pinned between the two checks.
 */
package tornelio.fingerprint.batterycharger.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashOpensMainScreenAfterFourSeconds() {
        Batterycharger_Splash splash = Robolectric.buildActivity(Batterycharger_Splash.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // At 3900 ms the delayed start has not run yet, so nothing has been started and the splash
        // is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadow.getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Batterycharger_Scanning.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // These are the enter and exit animations passed to overridePendingTransition when the
        // splash hands over.
        assertEquals(R.anim.mainfadein, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.splashfadeout, shadow.getPendingTransitionExitAnimationResourceId());
    }
}
