/*
 * Sends named Firebase Analytics events through one shared instance, each with a single string
 * under the item-ID parameter; init must set the Firebase handle before any event is logged.
 */
package org.cocos2dx.javascript.Firebase;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.javascript.AppActivity;

public class MyFirebaseAnalytics {
    private static final String LOG_TAG = "MyFirebaseAnalytics";
    public static MyFirebaseAnalytics instance = new MyFirebaseAnalytics();
    private FirebaseAnalytics mFirebaseAnalytics;

    public static MyFirebaseAnalytics getInstance() {
        return instance;
    }

    public static void logEvent(String eventName, String unlockString) {
        Log.d(LOG_TAG, "logEvent: " + eventName + ", " + unlockString);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, unlockString);
        // Reads the handle from the shared instance, so if init has not run the field is null and
        // this throws NullPointerException.
        MyFirebaseAnalytics.getInstance().mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    public void init() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppActivity.getInstance());
    }
}
