/*
 * Forwards the Application's setup and system callbacks to SdkManager: configs load in
 * attachBaseContext, and the Application itself is handed over in onCreate.
 */
package com.velsavex.start;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.velsavex.jni.SdkManager;

/**
 * The game's Application: it loads the SDK's configs and platforms and hands its events on.
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so the platforms built here get doAttachBaseContext before any of
        // them gets doApplication.
        SdkManager.loadConfigs(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkManager.onApplicationCreate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        SdkManager.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim level is dropped, since the platforms' doOnTrimMemory takes none.
        SdkManager.onTrimMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SdkManager.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkManager.onConfigurationChanged(newConfig);
    }
}
