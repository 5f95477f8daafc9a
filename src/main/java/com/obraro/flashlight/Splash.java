/*
 * Splash screen that shows an interstitial ad before moving on to MainActivity. initAds starts
 * loading the ad and a 3000 ms timeout, and whichever comes first decides the path. A loaded ad is
 * shown, and closing it starts MainActivity. A timeout with no ad loaded starts MainActivity
 * directly. adLoaded, set only in onAdLoaded, is the flag the timeouts read.
 */
package com.obraro.flashlight;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.obraro.flashlight.helpers.FirebaseAnalyticsHelper;
import com.obraro.flashlight.libs.Base;

public class Splash extends AppCompatActivity {

    Base base;
    /**
     * Stays false until an ad loads; a timeout that sees true leaves navigation to onAdClosed.
     */
    boolean adLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        base = Base.getInstance();
        base.makeFullScreen(this);
        setContentView(R.layout.splash);

        FirebaseAnalyticsHelper firebaseAnalyticsHelper = FirebaseAnalyticsHelper.getInstance();
        firebaseAnalyticsHelper.init(this);

        adLoaded = false;

        initAds();
    }

    public void initAds() {
        MobileAds.initialize(this, getString(R.string.banner_app_id));

        // Declared final so the listener can call show on this same instance.
        final InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.banner_interstitial_ad_unit_id));


        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Too late once a timeout has gone on to the main screen.
                if (isFinishing()) return;
                adLoaded = true;

                // Once the ad is shown, the user moves on only through onAdClosed.
                mInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                // Finishing removes the splash from the back stack, so pressing Back from
                // MainActivity does not return to it.
                Intent intent = new Intent(Splash.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

        });
        mInterstitialAd.loadAd(adRequest);

        //go on to the main screen if no ad was loaded in time
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // No ad loaded within 3000 ms: skip it and open the main screen.
                if(adLoaded == false) {

                Intent intent = new Intent(Splash.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

                }
            }
        }, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posts a second timeout on every resume; it is skipped once the first has finished this
        // activity, so MainActivity starts once.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if(adLoaded == false && !isFinishing()) {

                    Intent intent = new Intent(Splash.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();

                }
            }
        }, 3000);
    }
}
