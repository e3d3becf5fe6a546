package com.velsavex.plugin;

import android.content.Context;

/**
 * A share service, created by SdkManager from the path of its ShareConfig.
 */
public interface SharePlatform {
    /**
     * Start-up hooks only. No lifecycle or memory call reaches a share service.
     */
    void doAttachBaseContext(Context context);

    void doApplication(Context context);

    void init(Context context, StatisticsListener statisticsListener, ShareListener shareListener);
}
