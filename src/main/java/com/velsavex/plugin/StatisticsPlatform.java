/*
 * Analytics services receive setup, init with the statistics listener, named events with their
 * parameters, and the lifecycle events that SdkManager forwards.
 */
package com.velsavex.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.Map;

/**
 * An analytics service, created by SdkManager from the path of its StatisticsConfig.
 */
public interface StatisticsPlatform {
    void doAttachBaseContext(Context context);

    void doApplication(Context context);

    void init(Context context, StatisticsListener statisticsListener);

    /**
     * An alliance event sent with no parameters arrives as its own id mapped to 1, as in
     * {level_fail=1}.
     */
    void doOnEventObject(String eventId, Map argMap);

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
