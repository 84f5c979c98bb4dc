/*
 * Fetches Firebase Remote Config values and exposes them through static getters that read from one
 * shared instance. init initializes the Firebase app, starts an asynchronous fetch, and activates
 * the results only if the fetch succeeds.
 */
package org.cocos2dx.javascript.Firebase;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.cocos2dx.javascript.AppActivity;

public class MyFirebaseRemoteConfig {
    private static final String LOG_TAG = "MyFirebaseRemoteConfig";
    public static MyFirebaseRemoteConfig instance = new MyFirebaseRemoteConfig();
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Like the other getters, this throws NullPointerException if init has not set the field yet.
     */
    public static boolean getBoolean(String key) {
        return MyFirebaseRemoteConfig.getInstance().mFirebaseRemoteConfig.getBoolean(key);
    }

    public static double getDouble(String key) {
        return MyFirebaseRemoteConfig.getInstance().mFirebaseRemoteConfig.getDouble(key);
    }

    public static MyFirebaseRemoteConfig getInstance() {
        return instance;
    }

    public static String getString(String key) {
        return MyFirebaseRemoteConfig.getInstance().mFirebaseRemoteConfig.getString(key);
    }

    public void init() {
        FirebaseApp.initializeApp(AppActivity.getInstance());
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // 3600 is the cache expiration in seconds, so values cached less than an hour ago are
        // reused rather than fetched again.
        mFirebaseRemoteConfig.fetch(3600).addOnCompleteListener(AppActivity.getInstance(), new OnCompleteListener<Void>() {

            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    Log.d(MyFirebaseRemoteConfig.LOG_TAG, "Fetch Succeeded");
                    // Fetched values reach the getters only after activation; if the fetch fails,
                    // the previously active values stay in place.
                    mFirebaseRemoteConfig.activateFetched();
                } else {
                    Log.d(MyFirebaseRemoteConfig.LOG_TAG, "Fetch Failed");
                }
            }
        });
    }
}
