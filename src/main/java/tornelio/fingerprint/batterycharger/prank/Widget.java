/*
 * Puts a single button on the home screen that opens the splash screen. onUpdate binds the button
 * to an explicit broadcast back to this class with no action. onReceive treats an action-less
 * intent as a tap: it launches the splash and rebinds the button. Framework broadcasts carry an
 * action and go only to the superclass, which routes updates to onUpdate.
 */
package tornelio.fingerprint.batterycharger.prank;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class Widget extends AppWidgetProvider {

	private void updateWidget(Context context) throws InterruptedException {
        // Uses the same explicit intent and request code 0 as onUpdate, so both bind the button to
        // an equal PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, Widget.class), 0);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_button_layout);

        remoteViews.setOnClickPendingIntent(R.id.widget_button, pendingIntent);

        Intent splashIntent = new Intent(context, Batterycharger_Splash.class);
        // A receiver's Context is not an activity, so starting one from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(splashIntent);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(new ComponentName(context, this.getClass()), remoteViews);
    }

    @Override
    public void onReceive(Context context, Intent intent){
        // the widget button's broadcast carries no action
        if (intent.getAction() == null){
            try {
                updateWidget(context);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        super.onReceive(context, intent);
    }

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				new Intent(context, Widget.class), 0);

		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_button_layout);
				
		views.setOnClickPendingIntent(R.id.widget_button, pendingIntent);
		
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}

}
