package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.javascript.Ads.IronSourceAds;
import org.cocos2dx.javascript.Ads.MyUnityAds;
import org.cocos2dx.javascript.Firebase.MyFirebaseAnalytics;
import org.cocos2dx.javascript.Firebase.MyFirebaseRemoteConfig;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The program's start: hosts the script side, starts the ad and Firebase SDKs, and hands the game
 * that the script side opens to PlayActivity.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Null until onCreate runs; a later onCreate replaces it with the newer activity.
     */
    public static AppActivity instance = null;

    /**
     * These hold the last game asked for. They stay null and 0 until openGame is first called.
     */
    private String currentGamePath = null;
    private int nesSizeId = 0;
    private int controllerId = 0;

    public static AppActivity getInstance()
    {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the SDKs start, because their callbacks reach the script side through it.
        AppActivity.instance = this;

        // Each onCreate starts all four again, so a recreated activity initialises the SDKs a
        // second time.
        IronSourceAds.getInstance().initSDK(this);
        MyUnityAds.getInstance().initSDK(this);
        MyFirebaseAnalytics.getInstance().init();
        MyFirebaseRemoteConfig.getInstance().init();
    }

    /**
     * Keeps the game's asset path, screen size id and controller id, which PlayActivity reads as
     * it starts.
     */
    public void openGame(String path, int nesSizeId, int controllerId) {
        this.currentGamePath = path;
        this.nesSizeId = nesSizeId;
        this.controllerId = controllerId;
        startActivity(new Intent(this, PlayActivity.class));
    }

    public String getCurrentGamePath() {
        return currentGamePath;
    }

    public int getNesSizeId() {
        return nesSizeId;
    }

    public int getControllerId() {
        return controllerId;
    }
}
