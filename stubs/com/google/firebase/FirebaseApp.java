/*
 * Stand-in for Firebase's app (com.google.firebase.FirebaseApp), which can't be had here. There is
 * no Firebase project or server to connect to.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
