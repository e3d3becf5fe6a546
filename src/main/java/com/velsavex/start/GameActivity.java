/*
 * Starts the SDK from onCreate and forwards each overridden lifecycle callback to the same-named
 * SdkManager static, always after the superclass call.
 */
package com.velsavex.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velsavex.jni.SdkManager;
import com.velsavex.plugin.AdInitListener;
import com.velsavex.plugin.AdLifecycleListener;
import com.velsavex.plugin.ShareListener;
import com.velsavex.plugin.StatisticsListener;

/**
 * The game's launcher Activity: it starts the SDK and hands its lifecycle on.
 */
public class GameActivity extends Activity implements AdInitListener, AdLifecycleListener, StatisticsListener, ShareListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Activity serves as the context and as all four listeners at once, since it
        // implements each interface; after this the tests see the platforms inited as pay,
        // statistics, ad, then share.
        SdkManager.init(this, this, this, this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkManager.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkManager.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkManager.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkManager.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent reaches the platforms' doNewIntent unchanged.
        SdkManager.onNewIntent(intent);
    }
}
