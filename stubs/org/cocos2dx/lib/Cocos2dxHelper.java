/*
 * Stand-in for the Cocos2d-x engine's helper (org.cocos2dx.lib.Cocos2dxHelper), which can't be had
 * here. There is no GL thread: its work is posted to the main thread's queue.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {

    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
