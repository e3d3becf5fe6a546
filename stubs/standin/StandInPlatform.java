/*
 * Stand-in for the outside ad networks, analytics, billing and share services that Configs.json
 * names. It is no such service: it logs each call with its arguments under the tag
 * "StandInPlatform", and gameExit finishes the Activity that init gave it.
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.velsavex.plugin.AdInitListener;
import com.velsavex.plugin.AdLifecycleListener;
import com.velsavex.plugin.AdPlatform;
import com.velsavex.plugin.PayPlatform;
import com.velsavex.plugin.ShareListener;
import com.velsavex.plugin.SharePlatform;
import com.velsavex.plugin.StatisticsListener;
import com.velsavex.plugin.StatisticsPlatform;

import java.util.Map;

public class StandInPlatform implements AdPlatform, PayPlatform, StatisticsPlatform, SharePlatform {
    public static final String TAG = "StandInPlatform";

    private Activity activity;

    private static void log(String call) {
        Log.i(TAG, call);
    }

    @Override
    public void doAttachBaseContext(Context context) {
        log("doAttachBaseContext");
    }

    @Override
    public void doApplication(Context context) {
        log("doApplication");
    }

    @Override
    public void init(Context context, AdLifecycleListener adLifecycleListener, AdInitListener adInitListener, ShareListener shareListener, StatisticsListener statisticsListener) {
        activity = (Activity) context;
        log("init ad");
    }

    @Override
    public void init(Context context, AdLifecycleListener adLifecycleListener, StatisticsListener statisticsListener, ShareListener shareListener) {
        log("init pay");
    }

    @Override
    public void init(Context context, StatisticsListener statisticsListener) {
        log("init statistics");
    }

    @Override
    public void init(Context context, StatisticsListener statisticsListener, ShareListener shareListener) {
        log("init share");
    }

    @Override
    public void doOnEventObject(String eventId, Map argMap) {
        log("doOnEventObject " + eventId + " " + argMap);
    }

    @Override
    public void initNativeInterstitial() {
        log("initNativeInterstitial");
    }

    @Override
    public void initNativeBanner() {
        log("initNativeBanner");
    }

    @Override
    public void showBanner(String location) {
        log("showBanner " + location);
    }

    @Override
    public void hideBanner(String location) {
        log("hideBanner " + location);
    }

    @Override
    public void showInterstitial() {
        log("showInterstitial");
    }

    @Override
    public void showVideo() {
        log("showVideo");
    }

    @Override
    public void showFullScreenVideo() {
        log("showFullScreenVideo");
    }

    @Override
    public void showNativeIcon(String location) {
        log("showNativeIcon " + location);
    }

    @Override
    public void showFloatIcon(int x, int y) {
        log("showFloatIcon " + x + "," + y);
    }

    @Override
    public void hideFloatIcon() {
        log("hideFloatIcon");
    }

    @Override
    public void showNativeMoreGame() {
        log("showNativeMoreGame");
    }

    @Override
    public void gotoYSIntent() {
        log("gotoYSIntent");
    }

    @Override
    public void gotoMiniGameIntent() {
        log("gotoMiniGameIntent");
    }

    @Override
    public void showPrivacyAgreement() {
        log("showPrivacyAgreement");
    }

    @Override
    public void gameExit() {
        log("gameExit");
        activity.finish();
    }

    @Override
    public void doStart() {
        log("doStart");
    }

    @Override
    public void doRestart() {
        log("doRestart");
    }

    @Override
    public void doResume() {
        log("doResume");
    }

    @Override
    public void doPause() {
        log("doPause");
    }

    @Override
    public void doStop() {
        log("doStop");
    }

    @Override
    public void doDestroy() {
        log("doDestroy");
    }

    @Override
    public void doNewIntent(Intent intent) {
        log("doNewIntent " + intent);
    }

    @Override
    public void doOnLowMemory() {
        log("doOnLowMemory");
    }

    @Override
    public void doOnTrimMemory() {
        log("doOnTrimMemory");
    }

    @Override
    public void doOnTerminate() {
        log("doOnTerminate");
    }

    @Override
    public void doOnConfigurationChanged(Configuration newConfig) {
        log("doOnConfigurationChanged " + newConfig.orientation);
    }
}
