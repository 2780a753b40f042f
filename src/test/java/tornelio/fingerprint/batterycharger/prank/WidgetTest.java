/*
 * Checks that the home-screen widget's button opens the splash screen in a new task.
 * ShadowAppWidgetManager instantiates the Widget provider with its button layout. The button click
 * is then recorded on the application as a started activity, which the test reads back.
 */
package tornelio.fingerprint.batterycharger.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void widgetButtonStartsSplashInNewTask() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creates a widget for the provider with the given layout and runs the provider's onUpdate
        // for the new id.
        int id = widgets.createWidget(Widget.class, R.layout.widget_button_layout);

        Button button = widgets.getViewFor(id).findViewById(R.id.widget_button);
        // performClick returns true only when a click listener is attached, so this also shows
        // that the button has its action.
        assertTrue(button.performClick());
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Batterycharger_Splash.class.getName(), started.getComponent().getClassName());
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
