/*
 * Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib.Cocos2dxActivity), which can't be
 * had here. There is no GL surface and no JavaScript engine: it is a plain Activity, and work for
 * the GL thread runs on the main thread's queue.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        Cocos2dxHelper.runOnGLThread(runnable);
    }
}
