/*
 * Simulates charging the battery while the user holds a thumb on a scanner image. onCreate reads
 * the real battery level once into level, wires the views, creates the banner, the interstitial
 * and the not-full dialog, then installs a touch listener. A press starts a frame animation, a
 * sliding bar and a CountDownTimer that adds one to level per round until it reaches 100, then
 * shows a full dialog. An early release stops all of that and shows the reusable not-full dialog.
 * level stays in the field, so a later hold resumes from where the last one stopped.
 */
package tornelio.fingerprint.batterycharger.prank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class Batterycharger_Scanning extends Activity {

/**
 * animBar plays when a hold starts; animBarBack plays whenever the bar is dismissed, on release or
 * on reaching full.
 */
private Animation animBar = null;
private Animation animBarBack = null;

private ImageView imgViewHelp;
private ImageView imgViewThumb;
private ImageView imgViewBar;
private ImageView battery,battery0;

public static Context ctx;

/**
 * Starts as a fresh player so that the release done before each end sound always has an object to
 * release.
 */
private MediaPlayer endMediaPlayer = new MediaPlayer();

/**
 * Static so the static InitAdmobInterstitial can reach it; it is created in onCreate, so that
 * method must not run before then.
 */
private static PublisherInterstitialAd interstitialAd;

private AlertDialog alertDialog;
private AnimationDrawable frameAnimation;

/**
 * Set in onCreate before dialogCreation runs, because that method builds its dialog from it.
 */
public static Activity act;

/**
 * Percentage shown to the user: seeded from the system battery broadcast, then raised only by the
 * charge timer.
 */
public int level;
TextView txtViewInfo;

/**
 * A new timer is created on each press, and the release branch cancels the most recent one.
 */
CountDownTimer chargeTimer;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature has to come before setContentView, or the framework throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.batterycharger_scanner);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    act = this;

    animBar = AnimationUtils.loadAnimation(this, R.anim.slide);
    animBarBack = AnimationUtils.loadAnimation(this, R.anim.back);

    imgViewThumb = findViewById(R.id.imageViewThumb);
    imgViewBar = findViewById(R.id.imageViewBar);
    imgViewBar.setVisibility(View.GONE);
    battery0=findViewById(R.id.battery0);
    battery=findViewById(R.id.battery);

    // With a null receiver, registerReceiver registers nothing and just returns the current sticky
    // battery broadcast; getIntExtra yields -1 if EXTRA_LEVEL is absent.
    Intent intent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

    Typeface digitalFont = Typeface.createFromAsset(getAssets(),"DS-DIGIB.TTF");
    txtViewInfo=findViewById(R.id.infotextid);
    txtViewInfo.setTextColor(Color.WHITE);
    txtViewInfo.setTypeface(digitalFont);
   txtViewInfo.setText(level + " %");

    imgViewHelp = findViewById(R.id.imageView2);
    imgViewHelp.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Replaces the interstitial's listener before opening the help screen; the ad is shown
            // only when its next load completes.
            InitAdmobInterstitial();
            startActivity(new Intent(Batterycharger_Scanning.this, Batterycharger_help.class));
        }
    });

    InitAdmobBanner();


    interstitialAd = new PublisherInterstitialAd(this);
    interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    interstitialAd.loadAd(new PublisherAdRequest.Builder().build());

    // Must come after act = this, because dialogCreation reads act.
    dialogCreation();

    // Returning true consumes ACTION_DOWN, which is what makes ACTION_UP reach this listener.
    // MOVE is ignored; CANCEL ends the hold like UP.
    imgViewThumb.setOnTouchListener(new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    battery.setVisibility(View.VISIBLE);
                    battery0.setVisibility(View.GONE);
                    battery.setBackgroundResource(R.drawable.battery_anim);
                    frameAnimation = (AnimationDrawable) battery.getBackground();
                    frameAnimation.start();

                    imgViewThumb.setImageResource(R.drawable.scanner2);
                    imgViewBar.setVisibility(View.VISIBLE);
                    imgViewBar.setAnimation(animBar);
                    imgViewBar.startAnimation(animBar);
                    // Each round lasts 5000 ms with 1000 ms ticks, so the text refreshes every
                    // second but level changes only at the end of a round. From 97, the rounds end
                    // at 98, 99 and 100, and the full dialog appears after 20 seconds; from 100,
                    // it appears after 5 seconds.
                    chargeTimer=new CountDownTimer(5000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            txtViewInfo.setText(level+"%");
                        }

                        public void onFinish() {
                            // This branch does not restart the timer, so once level reaches 100
                            // the chain of rounds ends here.
                            if(level==100)
                            {
                                cancel();
                                imgViewBar.setAnimation(animBarBack);
                                imgViewBar.startAnimation(animBarBack);
                                // The previous player is released before a new one plays the end sound.
                                endMediaPlayer.release();
                                endMediaPlayer =  MediaPlayer.create(getApplicationContext(), R.raw.bpend);
                                endMediaPlayer.start();

                                frameAnimation.stop();

                                InitAdmobInterstitial();
                                // Built fresh on every completion, unlike the not-full dialog,
                                // which dialogCreation builds once and reuses.
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Batterycharger_Scanning.this);
                                alertDialogBuilder.setTitle("Charging level:- "+level+"%");
                                alertDialogBuilder
                                        .setMessage("Battery is Full")

                                        .setCancelable(false)
                                        .setPositiveButton("Ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                // create alert dialog
                                AlertDialog alertDialog = alertDialogBuilder.create();

                                // show it
                                alertDialog.show();

                            }
                            else {
                                // keep charging one percent per timer round until full
                                level = level + 1;
                                // Restarting this same timer from its own onFinish runs another
                                // full 5000 ms round.
                                this.start();
                            }
                        }
                    }.start();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Relies on the preceding ACTION_DOWN having created chargeTimer and frameAnimation.
                    chargeTimer.cancel();
                    imgViewBar.setVisibility(View.GONE);
                    imgViewBar.setAnimation(animBarBack);
                    imgViewBar.startAnimation(animBarBack);
                    imgViewThumb.setImageResource(R.drawable.scanner);
                    frameAnimation.stop();
                    // Only a release below 100 plays the end sound and shows the not-full dialog;
                    // at 100 the hold just stops visually.
                    if(level<100) {
                        battery0.setVisibility(View.VISIBLE);
                        battery.setVisibility(View.GONE);
                        endMediaPlayer.release();
                        endMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bpend);
                        endMediaPlayer.start();
                        alertDialog.show();
                        InitAdmobInterstitial();
                    }
                            break;
            }
            return true;
        }
    });

    // Sets the listener right after the load started above, so the first interstitial that
    // finishes loading is shown on this screen.
    InitAdmobInterstitial();

}


/**
 * Builds the not-full dialog once; the release branch of the touch listener shows it each time a
 * hold ends below 100, and Ok only dismisses it.
 */
private void dialogCreation() {

    //Dialogue box for when touch is not last the whole time
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);

    alertDialogBuilder.setTitle(act.getString(R.string.app_name));
    alertDialogBuilder.setIcon(getResources().getDrawable(R.drawable.app_icon))
            .setMessage("Sorry! Battery is not fully Charged. Press thumb to charge again.")
            .setCancelable(false)
            .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    dialog.cancel();
                }
            });


    alertDialog = alertDialogBuilder.create();

}

@Override
public void onBackPressed() {


    exit();

}


/**
 * Quit confirmation with three buttons: Yes finishes this activity, No only closes the dialog, and
 * Rate us opens the store page for this package.
 */
public void exit() {

    AlertDialog alertDialog = new AlertDialog.Builder(Batterycharger_Scanning.this).create();
    alertDialog.setIcon(getResources().getDrawable(R.drawable.app_icon));
    alertDialog.setCancelable(false);
    alertDialog.setTitle("Are you sure to Quit!");

    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            finish();
        }
    });

    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    });

    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Rate us", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
                // Tries a plain ACTION_VIEW first; if no activity can handle it, startActivity
                // throws ActivityNotFoundException and the catch retries through a chooser.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                            + getApplication().getPackageName()));

                    startActivity(intent);

                } catch (ActivityNotFoundException notFound) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                            + getApplication().getPackageName()));

                    // The system chooser always opens, and says when no app can show the link.
                    startActivity(Intent.createChooser(intent, null));

                }
        }
    });
    alertDialog.show();
}


    /**
     * Loads one banner request into the bottom ad view; only onCreate calls it.
     */
    private void InitAdmobBanner() {
        AdView adView = this.findViewById(R.id.adViewbottom);
        AdRequest adRequest = new AdRequest.Builder().
                build();
        adView.loadAd(adRequest);
    }


    /**
     * Each call only replaces the listener and starts no load. When a load finishes and the ad is
     * ready, the ad is shown and the next load is requested at once; otherwise only a new load is
     * requested.
     */
    private static void InitAdmobInterstitial() {

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd
                            .loadAd(new PublisherAdRequest.Builder().build());

                } else {
                    interstitialAd
                            .loadAd(new PublisherAdRequest.Builder().build());
                }
            }
        });

    }

}
