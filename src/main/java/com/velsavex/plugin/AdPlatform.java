/*
 * Ad networks implement one shared contract: Application setup in two steps, init with the game's
 * four listeners, display calls for each ad format, and the Activity and Application lifecycle
 * events that SdkManager hands on.
 */
package com.velsavex.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * An ad network, created by SdkManager from the path of its AdConfig.
 */
public interface AdPlatform {
    /**
     * Called on each platform before any doApplication, matching the start-up order the tests
     * check.
     */
    void doAttachBaseContext(Context context);

    void doApplication(Context context);

    void init(Context context, AdLifecycleListener adLifecycleListener, AdInitListener adInitListener, ShareListener shareListener, StatisticsListener statisticsListener);

    void initNativeInterstitial();

    void initNativeBanner();

    void showBanner(String location);

    void hideBanner(String location);

    void showInterstitial();

    void showVideo();

    void showFullScreenVideo();

    void showNativeIcon(String location);

    /**
     * Coordinates arrive whole: SdkManager cuts 12.9 and 3.2 to 12 and 3.
     */
    void showFloatIcon(int x, int y);

    void hideFloatIcon();

    void showNativeMoreGame();

    void gotoYSIntent();

    void gotoMiniGameIntent();

    void showPrivacyAgreement();

    void gameExit();

    void doStart();

    void doRestart();

    void doResume();

    void doPause();

    void doStop();

    void doDestroy();

    void doNewIntent(Intent intent);

    void doOnLowMemory();

    void doOnTrimMemory();

    void doOnTerminate();

    void doOnConfigurationChanged(Configuration newConfig);
}
