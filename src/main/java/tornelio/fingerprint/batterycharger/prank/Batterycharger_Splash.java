/*
 * Shows a full-screen splash for SPLASH_DISPLAY_TIME milliseconds, then opens
 * Batterycharger_Scanning and finishes itself, so Back from the scanner does not return here.
 */
package tornelio.fingerprint.batterycharger.prank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class Batterycharger_Splash extends Activity {

    /** Duration of wait **/
    private static final int SPLASH_DISPLAY_TIME = 4000;

    /**
     * Bound to the main thread's looper; onDestroy clears its queue so the delayed launch cannot
     * fire after this activity is gone.
     */
    private final Handler handler = new Handler();

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.batterycharger_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                Intent mainIntent = new Intent(Batterycharger_Splash.this,Batterycharger_Scanning.class);
                Batterycharger_Splash.this.startActivity(mainIntent);
                Batterycharger_Splash.this.finish();

                // Called right after startActivity and finish, so this fade pair replaces the
                // default transition.
                overridePendingTransition(R.anim.mainfadein, R.anim.splashfadeout);
            }
        }, SPLASH_DISPLAY_TIME);
    }

    /** Leaving the splash early, as with Back, must not open the main screen. */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
