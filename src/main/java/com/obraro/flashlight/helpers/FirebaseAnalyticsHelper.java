/*
 * Shared, lazily created wrapper whose init gets the analytics instance for the given activity and
 * records the device's default language name as the user property App_Lanaguage.
 */
package com.obraro.flashlight.helpers;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class FirebaseAnalyticsHelper {


    private static FirebaseAnalyticsHelper instance;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Get the shared instance of FirebaseAnalyticsHelper
     *
     */
    public static FirebaseAnalyticsHelper getInstance() {
        if (FirebaseAnalyticsHelper.instance == null) {
            instance =  new FirebaseAnalyticsHelper();
        }
        return instance;
    }

    public void init(Activity activity) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        // The value is the language name as displayed to the user, localized for the default
        // locale.
        mFirebaseAnalytics.setUserProperty("App_Lanaguage", Locale.getDefault().getDisplayLanguage());
    }
}
