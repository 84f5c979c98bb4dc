/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge (org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge),
 * which can't be had here. There is no script engine: the script line is written to the log, so
 * what the Java side tells the script side can be read.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.d(TAG, value);
    }
}
