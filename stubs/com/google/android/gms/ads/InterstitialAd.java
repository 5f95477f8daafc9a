// Stand-in for Google Mobile Ads, which no registry here serves. It serves no ad, as on a device
// without network: loadAd never calls onAdLoaded, and show has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
