/*
 * Shared, lazily created holder that initializes the ads SDK and adds a banner to an activity.
 * init must run first, because it stores the activity that loadBanner later uses to find
 * adViewContainer. That activity's layout must therefore already be set. Each call to init
 * replaces the stored activity.
 */
package com.obraro.flashlight.helpers;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.obraro.flashlight.R;

public class FirebaseAdsHelper {

    /**
     * Holds the last activity passed to init; loadBanner reads it.
     */
    Activity activity;
    private static FirebaseAdsHelper instance;
    private InterstitialAd mInterstitialAd;

    /**
     * Get the shared instance of FirebaseAdsHelper
     *
     */
    public static FirebaseAdsHelper getInstance() {
        if (FirebaseAdsHelper.instance == null) {
            instance =  new FirebaseAdsHelper();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity =activity;

        MobileAds.initialize(activity, activity.getString(R.string.banner_app_id));
    }

    public void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        LinearLayout adViewContainer = activity.findViewById(R.id.adViewContainer);
        AdView mAdView = new AdView(activity);
        mAdView.setAdSize(AdSize.SMART_BANNER);  //Heuristically determines the width and height in dips that should be used for an ad.
        mAdView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
        mAdView.loadAd(adRequest);
        // Add an AdView to the view hierarchy.
        adViewContainer.addView(mAdView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
