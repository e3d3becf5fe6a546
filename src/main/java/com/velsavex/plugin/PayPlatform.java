package com.velsavex.plugin;

import android.content.Context;
import android.content.res.Configuration;

/**
 * A billing service, created by SdkManager from the path of its PayConfig.
 */
public interface PayPlatform {
    void doAttachBaseContext(Context context);

    void doApplication(Context context);

    /**
     * The listener order differs from AdPlatform.init: here statistics comes before share.
     */
    void init(Context context, AdLifecycleListener adLifecycleListener, StatisticsListener statisticsListener, ShareListener shareListener);

    void doOnLowMemory();

    void doOnTrimMemory();

    void doOnTerminate();

    void doOnConfigurationChanged(Configuration newConfig);
}
