/*
 * Drives SdkManager's static API against a started GameActivity. Each test checks one kind of
 * effect: recorded platform calls, merged config values, dialogs, toasts, started Activities,
 * window flags or device services. The platforms are already created and inited when each test
 * begins. Only the first test checks calls by position; the rest check that a call is in the
 * recorded list.
 */
package com.velsavex.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.velsavex.start.GameActivity;
import com.velsavex.storage.PreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class SdkManagerTest extends SdkTestBase {

    @Test
    public void startCreatesThePlatformsAndInitsThem() {
        // Four platforms, one of each kind, each get doAttachBaseContext before any gets
        // doApplication, and init then runs for pay, statistics, ad and share in that order; a
        // change to the load order breaks this list.
        assertEquals(Arrays.asList("doAttachBaseContext", "doAttachBaseContext", "doAttachBaseContext",
                "doAttachBaseContext", "doApplication", "doApplication", "doApplication", "doApplication",
                "init pay", "init statistics", "init ad", "init share"), platformCalls().subList(0, 12));
        assertEquals("1.0", SdkManager.getSdkConfig().version);
        // Start also hides the navigation bar and makes it translucent; each check masks one bit
        // of its flag word.
        assertNotEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Test
    public void localConfigComesFromConfigsJson() throws Exception {
        // getConfigString gives one flat JSON object. It merges the ad entry's fields, such as
        // banner_pos_id, with app_id and with SdkConfig's own fields, such as hidden_banner and
        // refresh_ad_time.
        JSONObject config = new JSONObject(SdkManager.getConfigString());
        assertEquals("banner-1", config.getString("banner_pos_id"));
        assertEquals("standin-app-id", config.getString("app_id"));
        assertFalse(config.getBoolean("hidden_banner"));
        assertEquals(30, SdkManager.getIntConfig("refresh_ad_time"));
        assertTrue(SdkManager.getBooleanConfig("is_privacy"));
        assertEquals("video-1", SdkManager.getStringConfig("video_pos_id"));
        // A position id reads back both as a string and as the first item of a JSON array, so
        // video_pos_id gives video-1 either way.
        assertEquals("native-banner-1", SdkManager.getJsonArrayConfig("native_banner_pos_id").getString(0));
        assertEquals("video-1", SdkManager.getJsonArrayConfig("video_pos_id").getString(0));
        assertTrue(SdkManager.hasConfigKey("native_intersititial_pos_id"));
        assertFalse(SdkManager.isConfigNull("native_floaticon_pos_id"));
        assertEquals("StandInAd", SdkManager.getAdConfigByName(SdkManager.getSdkConfig().adName).name);
    }

    @Test
    public void missingConfigKeysGiveDefaults() {
        // Each typed getter has its own value for a missing key: -1 for int, false for boolean,
        // and null for string and array. isConfigNull is true for an absent key.
        assertEquals(-1, SdkManager.getIntConfig("missing"));
        assertFalse(SdkManager.getBooleanConfig("missing"));
        assertNull(SdkManager.getStringConfig("missing"));
        assertNull(SdkManager.getJsonArrayConfig("missing"));
        assertFalse(SdkManager.hasConfigKey("missing"));
        assertTrue(SdkManager.isConfigNull("missing"));
        assertNull(SdkManager.getAdConfigByName("OtherAd"));
    }

    @Test
    public void serverConfigIsMergedAndNativeAdsLoadOnce() {
        // A server config adds and overrides keys but keeps local ones. The second call replaces
        // mutual, while banner_pos_id from the first call and video_pos_id from Configs.json stay.
        SdkManager.onNativeConfigReceived("{\"banner_pos_id\":\"server-banner\",\"mutual\":\"mini\"}");
        SdkManager.onNativeConfigReceived("{\"mutual\":\"native\"}");
        assertEquals("server-banner", SdkManager.getStringConfig("banner_pos_id"));
        assertEquals("native", SdkManager.getStringConfig("mutual"));
        assertEquals("video-1", SdkManager.getStringConfig("video_pos_id"));
        // Two merges still make one initNativeInterstitial and one initNativeBanner call, so
        // native ads load only once.
        assertEquals(1, Collections.frequency(platformCalls(), "initNativeInterstitial"));
        assertEquals(1, Collections.frequency(platformCalls(), "initNativeBanner"));
    }

    @Test
    public void unchangedConfigReportsAnErrorAndBadJsonRebuildsTheLocalConfig() {
        SdkManager.onNativeConfigReceived("{\"mutual\":\"native\"}");
        // Text that is not JSON drops the server keys and rebuilds the config from Configs.json
        // alone.
        SdkManager.onNativeConfigReceived("{not json");
        assertFalse(SdkManager.hasConfigKey("mutual"));
        assertEquals("video-1", SdkManager.getStringConfig("video_pos_id"));

        // Sending back the current config unchanged is reported as a request_error event with
        // index 1.
        SdkManager.onNativeConfigReceived(SdkManager.getConfigString());
        assertTrue(platformCalls().contains("doOnEventObject request_error {index=1}"));
    }

    @Test
    public void failedRequestFallsBackToTheLastServerConfig() {
        SdkManager.onNativeConfigReceived("{\"video_pos_id\":\"server-video\"}");
        SdkManager.onNativeConfigReceived(SdkManager.getConfigString());
        // A new Activity starts the SDK again after that error. video_pos_id still reads
        // server-video, from the last server config, and a request_success event is recorded.
        Robolectric.buildActivity(GameActivity.class).setup();
        assertEquals("server-video", SdkManager.getStringConfig("video_pos_id"));
        assertTrue(platformCalls().contains("doOnEventObject request_success {index=1}"));
    }

    @Test
    public void bannerShowsAndHides() {
        SdkManager.showBanner("bottom");
        SdkManager.hideBanner("bottom");
        assertTrue(platformCalls().containsAll(Arrays.asList("showBanner bottom", "hideBanner bottom")));
    }

    @Test
    public void videosReachTheAdPlatform() {
        SdkManager.showVideoAd();
        SdkManager.showFullScreenVideo();
        assertTrue(platformCalls().containsAll(Arrays.asList("showVideo", "showFullScreenVideo")));
    }

    @Test
    public void nativeFloatIconAndMoreGamesReachTheAdPlatform() {
        SdkManager.showNativeIcon("top");
        // Float and double coordinates are cut toward zero before reaching the platform: 12.9 and
        // 3.2 give 12,3, and 5.7 and 1.1 give 5,1.
        SdkManager.showFloatIcon(12.9f, 3.2f);
        SdkManager.showFloatIconAt(5.7, 1.1);
        SdkManager.hideFloatIcon();
        SdkManager.showNativeMoreGame();
        assertTrue(platformCalls().containsAll(Arrays.asList("showNativeIcon top", "showFloatIcon 12,3",
                "showFloatIcon 5,1", "hideFloatIcon", "showNativeMoreGame")));
    }

    @Test
    public void mutualGameFollowsTheServerConfig() {
        // With no mutual key nothing opens. native opens gotoYSIntent and mini opens
        // gotoMiniGameIntent, while any other value opens neither, so each intent is counted once.
        SdkManager.showMutualGame();
        SdkManager.onNativeConfigReceived("{\"mutual\":\"native\"}");
        SdkManager.showMutualGame();
        SdkManager.onNativeConfigReceived("{\"mutual\":\"mini\"}");
        SdkManager.showMutualGame();
        SdkManager.onNativeConfigReceived("{\"mutual\":\"other\"}");
        SdkManager.showMutualGame();
        assertEquals(1, Collections.frequency(platformCalls(), "gotoYSIntent"));
        assertEquals(1, Collections.frequency(platformCalls(), "gotoMiniGameIntent"));
    }

    @Test
    public void privacyPolicyAndExit() {
        SdkManager.showPrivacyPolicy();
        assertTrue(platformCalls().contains("showPrivacyAgreement"));
        SdkManager.exitGame();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eventsCarryTheirParameters() {
        // Parameter JSON becomes the event's map, so level 3 arrives as {level=3}. Empty text
        // sends the event id mapped to 1, and unparsable text sends no event at all.
        SdkManager.reportAllianceEvent("level", "level_win", "{\"level\":3}");
        SdkManager.reportAllianceEvent("level", "level_fail", "");
        SdkManager.reportAllianceEvent("level", "bad_event", "{bad");
        SdkManager.reportEvent("custom", Collections.singletonMap("k", "v"));
        assertTrue(platformCalls().containsAll(Arrays.asList("doOnEventObject level_win {level=3}",
                "doOnEventObject level_fail {level_fail=1}", "doOnEventObject custom {k=v}")));
        assertFalse(platformCalls().stream().anyMatch(call -> call.contains("bad_event")));
    }

    @Test
    public void lifecycleIsHandedOn() {
        // Activity callbacks run through the controller and Application callbacks are called
        // directly; the test then looks for each forwarded name in the recorded calls.
        controller.pause().stop().restart().start().resume().newIntent(new Intent("next"));
        activity.getApplication().onLowMemory();
        activity.getApplication().onTrimMemory(0);
        activity.getApplication().onConfigurationChanged(new Configuration());
        activity.getApplication().onTerminate();
        controller.pause().stop().destroy();
        assertTrue(platformCalls().containsAll(Arrays.asList("doPause", "doStop", "doRestart", "doStart",
                "doResume", "doNewIntent Intent { act=next }", "doOnLowMemory", "doOnTrimMemory",
                "doOnConfigurationChanged 0", "doOnTerminate", "doDestroy")));
    }

    @Test
    public void praiseDialogStoresTheAnswerAndOpensTheStore() {
        SdkManager.showPraiseDialog("com.example.game");
        // Cancel records good_quxiao and starts nothing. The other button records good_haopin,
        // stores show_praise_click as true and opens the store page for the given package.
        activity.findViewById(com.velsavex.R.id.quxiao_but).performClick();
        assertTrue(platformCalls().contains("doOnEventObject good_quxiao {index=1}"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        SdkManager.showPraiseDialog("com.example.game");
        activity.findViewById(com.velsavex.R.id.haopin_but).performClick();
        assertTrue(platformCalls().contains("doOnEventObject good_haopin {index=1}"));
        assertTrue(PreferenceUtil.getBoolean("show_praise_click"));
        assertEquals("market://details?id=com.example.game", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void toastAndVibration() {
        SdkManager.showToast("提示");
        assertEquals("提示", ShadowToast.getTextOfLatestToast());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // showLongTip vibrates for 400 ms and showShortTip for 50 ms, as read back from the shadow
        // vibrator's last duration.
        SdkManager.showLongTip();
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
        SdkManager.showShortTip();
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void otherScreensOpen() {
        SdkManager.openWirelessSettings();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // An unknown class name is ignored and the Activity keeps running; a real one is started,
        // and the current Activity then finishes.
        SdkManager.openActivityByName(activity, "com.example.Missing");
        assertFalse(activity.isFinishing());
        SdkManager.openActivityByName(activity, GameActivity.class.getName());
        assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceInfoDependsOnTheChannel() throws Exception {
        // With the default channel the info includes WIDTH_HEIGH. The HuaweiHy channel gives
        // Language instead, and xiaomi gets neither key.
        JSONObject other = new JSONObject(SdkManager.buildDeviceInfo(activity));
        assertTrue(other.has("WIDTH_HEIGH"));
        // From Android 10 a normal app's read of the telephony identifiers throws.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        // Device info is still built when reading phone identifiers is denied.
        assertTrue(new JSONObject(SdkManager.buildDeviceInfo(activity)).has("WIDTH_HEIGH"));
        SdkManager.getSdkConfig().channel = "HuaweiHy";
        JSONObject huawei = new JSONObject(SdkManager.buildDeviceInfo(activity));
        assertTrue(huawei.has("Language"));
        assertFalse(huawei.has("WIDTH_HEIGH"));
        SdkManager.getSdkConfig().channel = "xiaomi";
        JSONObject xiaomi = new JSONObject(SdkManager.buildDeviceInfo(activity));
        assertFalse(xiaomi.has("Language") || xiaomi.has("WIDTH_HEIGH"));
    }

    @Test
    public void networkStateIsRead() {
        assertTrue(SdkManager.isNetworkConnected());
        // Marking the mobile network as disconnected is enough to turn isNetworkConnected false.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(SdkManager.isNetworkConnected());
    }

    @Test
    public void notchScreenUsesTheShortEdges() {
        // enableNotchScreen lets content use the short-edge cutout area and makes the status bar
        // translucent.
        SdkManager.enableNotchScreen(activity);
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, attributes.layoutInDisplayCutoutMode);
        assertNotEquals(0, attributes.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
