/*
 * Static helpers that read this app's package data and drive the main activity. Every method goes
 * through AppActivity.getInstance(), so that instance must be set before any of them is called.
 * The version lookups return 0 or an empty string when the package manager cannot find the
 * package. The orientation helpers all funnel into changeOrientation. openGame hands its arguments
 * to the activity unchanged.
 */
package org.cocos2dx.javascript;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class NativeUtils {

    /**
     * Created eagerly; it holds no state, since every other member is static.
     */
    public static NativeUtils instance = new NativeUtils();

    public NativeUtils()
    {
    }

    public static NativeUtils getInstance()
    {
        return instance;
    }

    /**
     * Reads versionCode from the PackageInfo of this app's own package name; stays 0 if the lookup
     * throws NameNotFoundException.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = AppActivity.getInstance().getPackageManager()
                    .getPackageInfo(AppActivity.getInstance().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName() {
        String versionName = "";
        try {
            PackageInfo packageInfo = AppActivity.getInstance().getPackageManager()
                    .getPackageInfo(AppActivity.getInstance().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Catches any Exception, so a throw from getInstance() or the activity call yields an empty
     * string instead of propagating.
     */
    public static String getPackageName() {
        String packageName = "";
        try {
            packageName = AppActivity.getInstance().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Asks for portrait when screenPortrait is true, else for landscape.
     */
    public static void changeOrientation(boolean screenPortrait) {
        // 屏幕显示方向 0横屏 1竖屏
        int orientation = screenPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        AppActivity.getInstance().setRequestedOrientation(orientation);
    }

    /**
     * Shortcut for callers that pass no argument; it forwards true.
     */
    public static void changeOrientationPortrait() {
        NativeUtils.changeOrientation(true);
    }

    public static void changeOrientationLandscape() {
        NativeUtils.changeOrientation(false);
    }

    public static void openGame(String path, int nesSizeId, int controllerId) {
        AppActivity.getInstance().openGame(path, nesSizeId, controllerId);
    }
}
