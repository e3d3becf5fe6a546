package com.velsavex.start;

import com.velsavex.jni.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.StandInPlatform;

/**
 * The start: Robolectric brings up GameApplication and the launcher GameActivity, then the game's
 * first calls run and their results are printed. Run with: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() {
        // This class does not extend SdkTestBase, so SdkManager's static fields are not reset
        // before this run.
        Robolectric.buildActivity(GameActivity.class).setup();
        String localConfig = SdkManager.getConfigString();
        System.out.println("getConfigString: " + localConfig);
        // The prints show whether this native config replaces the values that getConfigString
        // gave.
        SdkManager.onNativeConfigReceived("{\"mutual\":\"native\",\"banner_pos_id\":\"server-banner\"}");
        System.out.println("onNativeConfigReceived: banner_pos_id=" + SdkManager.getStringConfig("banner_pos_id")
                + " mutual=" + SdkManager.getStringConfig("mutual"));
        SdkManager.showBanner("bottom");
        // This prints every platform call logged so far, including those made during startup.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(StandInPlatform.TAG)) {
            System.out.println(StandInPlatform.TAG + ": " + item.msg);
        }
    }
}
