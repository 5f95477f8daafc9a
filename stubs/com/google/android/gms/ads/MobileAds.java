// Stand-in for Google Mobile Ads, which no registry here serves: it connects to no ad service.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
