// Stand-in for Firebase Analytics, which no registry here serves: it sends nothing and logs each
// user property with android.util.Log instead.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    /**
     * The context is ignored, unlike in Firebase.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        Log.i("FirebaseAnalytics", "user property " + name + " = " + value);
    }
}
