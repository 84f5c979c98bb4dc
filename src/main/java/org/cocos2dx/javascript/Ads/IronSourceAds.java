package org.cocos2dx.javascript.Ads;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Bridges the IronSource SDK to the game: forwards interstitial and rewarded video callbacks to
 * the script side through the JavaScript bridge, always on the GL thread.
 */
public class IronSourceAds implements InterstitialListener, RewardedVideoListener {
    private final String TAG = "IronSourceAds";

    private final String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
    private final String FALLBACK_USER_ID = "userId";

    private Activity activity;
    private Placement mPlacement;

    /**
     * Single shared instance; the static methods below call the SDK directly and never touch this
     * object's fields.
     */
    public static IronSourceAds instance = new IronSourceAds();
    public static IronSourceAds getInstance() {
        return instance;
    }

    /**
     * Both listeners and the client-side callback setting are applied before either init call, so
     * no SDK event can arrive without a listener.
     */
    private void initIronSource(String appKey, String userId) {
        // Be sure to set the listener before the init
        IronSource.setRewardedVideoListener(this);
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        // Be sure to set the listener before the init
        IronSource.setInterstitialListener(this);
        IronSource.setUserId(userId);
        // Each ad unit is initialized by its own call with the same key and user id.
        IronSource.init(activity, appKey, IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.init(activity, appKey, IronSource.AD_UNIT.INTERSTITIAL);
    }

    /**
     * The activity must be stored before the init task starts, because the background task and the
     * init calls read this field.
     */
    public void initSDK(Activity activity) {
        Log.d(TAG, "initSDK");
        this.activity = activity;

        IntegrationHelper.validateIntegration(activity);

        startIronSourceInitTask();
        IronSource.shouldTrackNetworkState(activity, true);
    }
    /**
     * A false result also starts a load, so a later check may find an ad ready without the caller
     * loading it.
     */
    public static boolean isInterstitialReady() {
        boolean isReady = IronSource.isInterstitialReady();
        if (!isReady)
            IronSource.loadInterstitial();

        return isReady;
    }
    public static void loadInterstitial() {
        IronSource.loadInterstitial();
    }
    /**
     * Does nothing when no interstitial is ready, and then no close callback reaches the script
     * side.
     */
    public static void showInterstitial(String placementId) {
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial(placementId);
        }
    }

    public static boolean isRewardedVideoAvailable() {
        return IronSource.isRewardedVideoAvailable();
    }

    /**
     * Does nothing when no video is available, so the script side gets neither a close nor a
     * reward callback.
     */
    public static void showRewardedVideo(String placementId) {
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo(placementId);
        }
    }
    public static void loadRewardedVideo() {
    }

    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }

    public void onResume(Activity activity) {
        IronSource.onResume(activity);
    }

    /**
     * This is called by IronSource SDK upon successful interstitial ad load
     */
    @Override
    public void onInterstitialAdReady() {
        Log.d(TAG, "onInterstitialAdReady");
    }

    /**
     * This is called by IronSource SDK upon interstitial ad load failure
     */
    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        Log.d(TAG, "onInterstitialAdLoadFailed " + error);
        // On error code 508 the interstitial unit is initialized again before the reload below;
        // every other error only reloads.
        if (error.getErrorCode() == 508) {
            IronSource.init(activity, APP_KEY, IronSource.AD_UNIT.INTERSTITIAL);
        }
        IronSource.loadInterstitial();
    }

    /**
     * This is called by IronSource SDK upon interstitial ad opening
     */
    @Override
    public void onInterstitialAdOpened() {
        Log.d(TAG, "onInterstitialAdOpened");
    }

    /**
     * This is called by IronSource SDK upon interstitial ad closing
     */
    @Override
    public void onInterstitialAdClosed() {
        Log.d(TAG, "onInterstitialAdClosed");
        // The next interstitial is requested before the script side hears of the close, so a load
        // is already running when the game reacts.
        IronSource.loadInterstitial();
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("IronSourceAds.getInstance().onInterstitialAdClosed()");
            }
        });
    }

    /**
     * This is called by IronSource SDK upon interstitial ad showing success
     */
    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d(TAG, "onInterstitialAdShowSucceeded");
        IronSource.loadInterstitial();
    }

    /**
     * This is called by IronSource SDK upon interstitial ad showing failure
     */
    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        Log.d(TAG, "onInterstitialAdShowFailed " + error);
        IronSource.loadInterstitial();
    }

    /**
     * This is called by IronSource SDK upon interstitial ad clicking
     */
    @Override
    public void onInterstitialAdClicked() {
        Log.d(TAG, "onInterstitialAdClicked");
    }

    /**** RewardedVideoListener ****/

    /**
     * This is called by IronSource SDK upon rewarded video ad opening
     */
    @Override
    public void onRewardedVideoAdOpened() {
        Log.d(TAG, "onRewardedVideoAdOpened");
    }

    /**
     * This is called by IronSource SDK upon rewarded video ad closing
     */
    @Override
    public void onRewardedVideoAdClosed() {
        Log.d(TAG, "onRewardedVideoAdClosed");
        // The stored reward placement is cleared on every close, so it only holds a value between
        // the reward callback and the close that follows it.
        if (mPlacement != null) {
            mPlacement=null;
        }
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("IronSourceAds.getInstance().onRewardedVideoClosed()");
            }
        });
    }

    /**
     * This is called by IronSource SDK upon rewarded video ad availability change
     */
    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        Log.d(TAG, "onRewardedVideoAvailabilityChanged " + available);
    }

    /**
     * This is called by IronSource SDK upon rewarded video ad starting
     */
    @Override
    public void onRewardedVideoAdStarted() {
        Log.d(TAG, "onRewardedVideoAdStarted");
    }

    /**
     * This is called by IronSource SDK upon rewarded video ad ending
     */
    @Override
    public void onRewardedVideoAdEnded() {
        Log.d(TAG, "onRewardedVideoAdEnded");
    }

    /**
     * This is called by IronSource SDK upon successful completion of a rewarded video watch
     */
    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        Log.d(TAG, "onRewardedVideoAdRewarded " + placement);
        // Kept until the matching close callback clears it.
        this.mPlacement = placement;
        AppActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("IronSourceAds.getInstance().onRewardedVideoRewarded()");
            }
        });
    }

    /**
     * This is called by IronSource SDK upon rewarded video ad showing failure
     */
    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error) {
        Log.d(TAG, "onRewardedVideoAdShowFailed " + error);
    }

    /**
     * This is called by IronSource SDK upon rewarded video ad clicking
     */
    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
    }

    /**
     * The advertiser id is fetched off the main thread; onPostExecute then runs on the main thread
     * and calls initIronSource there.
     */
    private void startIronSourceInitTask() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return IronSource.getAdvertiserId(activity);
            }

            @Override
            protected void onPostExecute(String advertiserId) {
                // An empty or null advertiser id falls back to the fixed user id, so every such
                // device reports the same id.
                String userId = TextUtils.isEmpty(advertiserId) ? FALLBACK_USER_ID : advertiserId;

                initIronSource(APP_KEY, userId);
            }
        }.execute();
    }
}
