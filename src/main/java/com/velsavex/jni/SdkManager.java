/*
 * Acts as a static hub that builds payment, statistics, ad and share platforms from manifest
 * meta-data and the Configs.json asset, then forwards app and activity lifecycle calls to them. It
 * also runs a real-name identity check with its own dialogs. loadConfigs must run first, because
 * it alone sets sdkConfig and fills the four platform maps by reflection. init then stores the
 * Activity that every UI call posts to, builds configJson from the local ad config and initialises
 * each platform in the order pay, statistics, ad, share. configJson is the shared key-value store:
 * buildLocalConfig fills defaults, onNativeConfigReceived merges server values over them or falls
 * back to a cache, and the config readers and the pacing in showInterstitial consult it.
 */
package com.velsavex.jni;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velsavex.R;
import com.velsavex.storage.PreferenceUtil;
import com.velsavex.common.AppInfo;
import com.velsavex.common.LoadingDialog;
import com.velsavex.common.LogUtil;
import com.velsavex.common.RealNameDialog;
import com.velsavex.common.RealNameFormDialog;
import com.velsavex.common.SdkUtil;
import com.velsavex.configs.AdConfig;
import com.velsavex.configs.PayConfig;
import com.velsavex.configs.SdkConfig;
import com.velsavex.configs.ShareConfig;
import com.velsavex.configs.StatisticsConfig;
import com.velsavex.plugin.AdInitListener;
import com.velsavex.plugin.AdLifecycleListener;
import com.velsavex.plugin.AdPlatform;
import com.velsavex.plugin.PayPlatform;
import com.velsavex.plugin.ShareListener;
import com.velsavex.plugin.SharePlatform;
import com.velsavex.plugin.StatisticsListener;
import com.velsavex.plugin.StatisticsPlatform;
import realname.auth.client.RealNameAuthService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the process shares one set of platforms, one configJson and one
 * stored context across all callers.
 */
public class SdkManager {

    /**
     * Keyed by each config entry's name. loadConfigs puts one instance per name, so a later entry
     * with the same name replaces the earlier one. HashMap iteration does not follow load order,
     * so forwarded calls reach the platforms in no fixed order.
     */
    private static HashMap<String, PayPlatform> payPlatforms = new HashMap<>();
    private static HashMap<String, StatisticsPlatform> statisticsPlatforms = new HashMap<>();
    private static HashMap<String, AdPlatform> adPlatforms = new HashMap<>();
    private static HashMap<String, SharePlatform> sharePlatforms = new HashMap<>();
    /**
     * Holds only the Configs.json ad entries whose id appears in the manifest's AdIds list.
     * getAdConfigByName searches this list.
     */
    private static List<AdConfig> adConfigs = new ArrayList<>();
    private static List<StatisticsConfig> statisticsConfigs = new ArrayList<>();
    private static List<PayConfig> payConfigs = new ArrayList<>();
    private static List<ShareConfig> shareConfigs = new ArrayList<>();
    /**
     * Set by init and cast to Activity by every method that posts UI work. It must therefore be an
     * Activity, and init must run before those methods.
     */
    private static Context appContext = null;
    private static AppInfo appInfo = null;
    /**
     * Filled from the default display in init. Nothing in this class reads it afterwards.
     */
    private static DisplayMetrics displayMetrics = null;

    /**
     * Rebuilt from scratch by buildLocalConfig and extended by onNativeConfigReceived and init.
     * Every get*Config, hasConfigKey and isConfigNull call reads it, so buildLocalConfig must have
     * run first.
     */
    private static JSONObject configJson = null;

    /**
     * Only loadConfigs assigns this, so getSdkConfig returns null until loadConfigs has run.
     */
    private static SdkConfig sdkConfig=null;

    /**
     * Public counters that showInterstitial compares with closeLimit and clickLimit. Each is reset
     * to 0 when its gate lets an interstitial through.
     */
    public static int closeCount = 0;
    public static int clickCount = 0;

    /**
     * A value of 0 means the limit has not been read yet, and showInterstitial then loads it from
     * native_insert_ad_click_count when that key exists.
     */
    public static int clickLimit = 0;

    /**
     * Also 0 until read, but showInterstitial loads it from native_insert_ad_close_count with no
     * key check. A missing key yields -1, which is never re-read (only 0 triggers a fetch) and
     * keeps the close gate off.
     */
    public static int closeLimit = 0;
    /**
     * A value of 0 also means unread, so showInterstitial reads native_show_insert_ad_interval.
     * Any resulting value of 0 or less disables both the click gate and the close gate.
     */
    public static int insertInterval = 0;//插屏广告显示间隔次数

    /**
     * Set to false the first time a server or cached config triggers native banner and
     * interstitial loading, so that loading happens only once.
     */
    private static boolean isFirstLoad = true;  //是否第一次初始化加载配置

    /**
     * Set by onNativeConfigReceived when the client hands back the local config unchanged. The
     * next init then merges the cached config into configJson.
     */
    private static boolean useLocalConfig = false;

    /**
     * Sends the event to every statistics platform, exactly as reportStatEvent does.
     */
    public static void reportEvent(String eventId, Map argMap) {
        for (StatisticsPlatform statisticsPlatform : statisticsPlatforms.values()) {
            statisticsPlatform.doOnEventObject(eventId, argMap);
        } 
    }  

    /**
     * Posted to the UI thread because ad platforms show their privacy agreement as UI.
     */
    public static void showPrivacyPolicy() {
        LogUtil.log(getSdkConfig().adName, ">>>>:隐私政策");
        ((Activity) appContext).runOnUiThread(new Runnable() { 
            @Override
            public void run() {
                for (AdPlatform adPlatform : adPlatforms.values()) {
                    adPlatform.showPrivacyAgreement();
                } 
            }
        });
    }

    /**
     * Forwarded to pay, statistics and ad platforms. Share platforms do not receive this callback.
     */
    public static void onLowMemory() {
        for (PayPlatform payPlatform : payPlatforms.values()) {
            payPlatform.doOnLowMemory();
        }
        for (StatisticsPlatform statisticsPlatform : statisticsPlatforms.values()) {
            statisticsPlatform.doOnLowMemory();
        }
        for (AdPlatform adPlatform : adPlatforms.values()) {
            adPlatform.doOnLowMemory();
        }
    }

    /**
     * An authState of "-2" opens the blocking offline dialog. Any other value opens the real-name
     * entry dialog, which showRealNameDialog opens only once while it is showing.
     */
    public static void showRealNameAuth(String authState) {
        Log.w(getSdkConfig().adName,"showRealNameAuthPanel ======== ");
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (authState.equals("-2")) {
                    showOfflineDialog();
                } else {
                    showRealNameDialog();
                }
            }
        });
    }

    public static void reportStatEvent(String eventId, Map argMap) {
        for (StatisticsPlatform statisticsPlatform : statisticsPlatforms.values()) {
            statisticsPlatform.doOnEventObject(eventId, argMap);
        }
    }

    /**
     * Posting to the UI thread lets callers on any thread show the toast. The toast is centred and
     * uses the long duration.
     */
    public static void showToast(final String msg) {
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(appContext, msg, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Forwarded in the order pay, statistics, ad. Share platforms are not called.
     */
    public static void onTerminate() {
        for (PayPlatform payPlatform : payPlatforms.values()) {
            payPlatform.doOnTerminate();
        }
        for (StatisticsPlatform statisticsPlatform : statisticsPlatforms.values()) {
            statisticsPlatform.doOnTerminate();
        }
        for (AdPlatform adPlatform : adPlatforms.values()) {
            adPlatform.doOnTerminate();
        }
    }

    /**
     * Each ad platform gets showVideo on the UI thread, so with several platforms each may try to
     * play a video.
     */
    public static void showVideoAd() {
        LogUtil.log(getSdkConfig().adName, ">>>>:11视频广告"+appContext);
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdPlatform adPlatform : adPlatforms.values()) {
                    Log.i("ceshi", "run: "+adPlatform);
                    adPlatform.showVideo();
                }
            }
        });
    }

    /**
     * Same forwarding set as onLowMemory: pay, statistics and ad platforms.
     */
    public static void onTrimMemory() {
        for (PayPlatform payPlatform : payPlatforms.values()) {
            payPlatform.doOnTrimMemory();
        }
        for (StatisticsPlatform statisticsPlatform : statisticsPlatforms.values()) {
            statisticsPlatform.doOnTrimMemory();
        }
        for (AdPlatform adPlatform : adPlatforms.values()) {
            adPlatform.doOnTrimMemory();
        }

    }

    /**
     * The JSON text in parmes becomes the event's key-value map, and parentId is only logged. For
     * example, '{"level":3}' reports eventName with {level=3}. Null or empty parmes reports
     * {eventName="1"}. Malformed JSON is caught and nothing is reported.
     */
    public static void reportAllianceEvent(String parentId, String eventName, String parmes) {
        try {
            LogUtil.log(getSdkConfig().adName, ">>>>:友盟事件上报: #eventType="+parentId+" #eventId="+eventName+" #parmes"+parmes);
            if (parmes!=null && !parmes.equals("")) {
                JSONObject jsonObject = new JSONObject(parmes);
                Map<String, Object> eventMap = new HashMap<>();
                // Copies every top-level key. Nested objects are kept as org.json values rather
                // than being flattened.
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    eventMap.put(key,jsonObject.get(key));
                }
                reportStatEvent(eventName,eventMap);
            } else {
                Map<String,Object> eventMap = new HashMap<>();
                eventMap.put(eventName,"1");
                reportStatEvent(eventName,eventMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ad and statistics platforms receive the activity callbacks pause, restart, resume,
     * start, stop, destroy and new-intent.
     */
    public static void onPause() {
        for (AdPlatform adPlatform : adPlatforms.values()) {
            adPlatform.doPause();
        }
        for (StatisticsPlatform statisticsPlatform : statisticsPlatforms.values()) {
            statisticsPlatform.doPause();
        }
    }



    /**
     * The longer of the two tips, passing 400 to SdkUtil.showTip where showShortTip passes 50.
     */
    public static void showLongTip() {
        SdkUtil.showTip(appContext, 400);
    }

    public static void onRestart() {
        for (AdPlatform adPlatform : adPlatforms.values()) {
            adPlatform.doRestart();
        }
        for (StatisticsPlatform statisticsPlatform : statisticsPlatforms.values()) {
            statisticsPlatform.doRestart();
        }
    }


    public static void showShortTip() {
        SdkUtil.showTip(appContext, 50);
    }

    public static void onResume() {
        for (AdPlatform adPlatform : adPlatforms.values()) {
            adPlatform.doResume();
        }
        for (StatisticsPlatform statisticsPlatform : statisticsPlatforms.values()) {
            statisticsPlatform.doResume();
        }
    }

    public static void onStart() {
        for (AdPlatform adPlatform : adPlatforms.values()) {
            adPlatform.doStart();
        }
        for (StatisticsPlatform statisticsPlatform : statisticsPlatforms.values()) {
            statisticsPlatform.doStart();
        }
    }

    public static void onStop() {
        for (AdPlatform adPlatform : adPlatforms.values()) {
            adPlatform.doStop();
        }
        for (StatisticsPlatform statisticsPlatform : statisticsPlatforms.values()) {
            statisticsPlatform.doStop();
        }
    }


    /**
     * From API 28 onward, this adds translucent status and lets content extend into short-edge
     * display cutouts. On older devices it does nothing.
     */
    public static void enableNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * Asks every ad platform to run its exit handling. This method does not itself finish the
     * activity.
     */
    public static void exitGame() {
        LogUtil.log(getSdkConfig().adName, ">>>>:退出游戏");
        for (AdPlatform adPlatform : adPlatforms.values()) {
            adPlatform.gameExit();
        }
    }

    /**
     * Linear search by exact, case-sensitive name. It returns null when no loaded ad config
     * matches, and buildLocalConfig then fails at its first field access.
     */
    public static AdConfig getAdConfigByName(String name) {
        for (AdConfig adConfig : adConfigs) {
            if (adConfig.name.equals(name)) {
                return adConfig;
            }
        }
        return null;
    }

    /**
     * Parses the Configs.json asset with Gson into SdkConfig, so field names in SdkConfig must
     * match the JSON keys.
     */
    private static SdkConfig loadSdkConfig(Context context) {
        return new Gson().fromJson(SdkUtil.readAssetText(context, "Configs.json"), SdkConfig.class);
    }

    /**
     * The huaweihy and xiaomi channels get only Build fields, plus the language for huaweihy.
     * Other channels also read the network operator and the screen, and below Android 10 the
     * telephony identifiers, which need the phone-state permission; Android 10 and newer keep them
     * from normal apps. If a read throws, the whole result becomes "".
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String buildDeviceInfo(Context context) {
        // Any exception, including a failed telephony read, falls through to the catch and turns
        // the whole result into "" rather than a partial object.
        try {
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("MODEL", Build.MODEL);
            deviceInfo.put("MANUFACTURER", Build.MANUFACTURER);
            deviceInfo.put("BRAND", Build.BRAND);
            deviceInfo.put("PRODUCT", Build.PRODUCT);
            deviceInfo.put("CPU_ABI", Build.CPU_ABI);
            deviceInfo.put("VERSION_RELEASE", Build.VERSION.RELEASE);
            // A fixed number sent with every device report, whatever the channel.
            deviceInfo.put("req_sdk_version", 102);

            // The channel comparison ignores case, so "HuaweiHY" also takes this branch.
            if (getSdkConfig().channel.equalsIgnoreCase("huaweihy")) {
                String language = Locale.getDefault().getLanguage();
                deviceInfo.put("Language", language);
                return deviceInfo.toString();
            } else if (getSdkConfig().channel.equalsIgnoreCase("xiaomi")) {
                return deviceInfo.toString();
            } else {
                // Reads from the stored appContext rather than the context parameter, so init must
                // already have set appContext.
                TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
                deviceInfo.put("NETWORK_OPERATOR", tm.getNetworkOperatorName());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    deviceInfo.put("SIM_SERIAL", tm.getSimSerialNumber());
                    deviceInfo.put("IMEI", tm.getDeviceId());
                    deviceInfo.put("IMSI", tm.getSubscriberId());
                }
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);

                // Formatted as width*height in pixels, e.g. "1080*2340".
                deviceInfo.put("WIDTH_HEIGH", metrics.widthPixels + "*" + metrics.heightPixels);
                deviceInfo.put("DISPALY_DENSITY", metrics.density);
                return deviceInfo.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Calls buildLocalConfig first, so the returned string holds only local defaults. Any server
     * values merged earlier are discarded by the rebuild.
     */
    public static String getConfigString() {
        buildLocalConfig();
        LogUtil.logText(getSdkConfig().adName + ":返回给到客户端数据>>>>" + configJson);
        return configJson.toString();
    }

    /**
     * Android's org.json also accepts the strings "true" and "false". A missing key or any other
     * value logs the error and returns false.
     */
    public static boolean getBooleanConfig(String key) {
        try {
            return configJson.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A missing or non-numeric key returns -1, so -1 cannot be told apart from a stored -1.
     * Numeric strings and doubles are coerced, e.g. 2.9 becomes 2.
     */
    public static int getIntConfig(String key) {
        try {
            return configJson.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    /**
     * A key holding a plain string gives a one-element array of it. A missing key gives null.
     */
    public static JSONArray getJsonArrayConfig(String key) {
        try {
            // optJSONArray gives null for both a missing key and a non-array value. getString then
            // separates those cases, throwing for a missing key, which the catch turns into null.
            JSONArray array=configJson.optJSONArray(key);
            if (array==null){
                // Android's getString coerces numbers and booleans to text, so a stored 123
                // becomes ["123"].
                String pos_id=configJson.getString(key);
                if (pos_id!=null){
                    array=new JSONArray().put(pos_id);
                }
            }
            return array;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A missing key logs the stack trace and returns null. Non-string values come back as their
     * text form.
     */
    public static String getStringConfig(String key) {
        try {
            return configJson.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static SdkConfig getSdkConfig(){
        return sdkConfig;
    }

    public static void openAppStore(String pkgName) {
        String link_url = "market://details?id=" + pkgName;
        Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link_url));
        openLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(openLinkIntent);
    }

    /**
     * Every ad platform receives the same location string on the UI thread.
     */
    public static void hideBanner(String location) {
        LogUtil.log(getSdkConfig().adName, ">>>>:隐藏banner");
        ((Activity) appContext).runOnUiThread(new Runnable() { 
            @Override
            public void run() {
                for (AdPlatform adPlatform : adPlatforms.values()) {
                    adPlatform.hideBanner(location);
                }
            }
        });
    }


    public static void hideFloatIcon() {
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdPlatform adPlatform : adPlatforms.values()) {
                    adPlatform.hideFloatIcon();
                }
            }
        });
    }

    /**
     * Hides the navigation bar in the non-sticky immersive mode and lays content out as if both
     * bars were absent. The translucent-navigation flag keeps the bar drawn over content when it
     * reappears.
     */
    public static void setImmersiveWindow(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * Run after loadConfigs, because the code relies on sdkConfig and the platform maps being
     * filled. The context must be an Activity: it is stored as appContext and cast for the
     * immersive window.
     */
    public static void init(Context context, AdInitListener adInitListener, AdLifecycleListener adLifecycleListener, StatisticsListener statisticsListener, ShareListener shareListener) {
        appContext = context;
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        PreferenceUtil.init(context);
        setImmersiveWindow((Activity) context);

        try {
            String pkgName = context.getPackageName();
            // Overwrites the version loaded from Configs.json with the installed versionName. A
            // lookup failure keeps the asset value.
            sdkConfig.version = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
        }catch (Exception e){
            e.printStackTrace();
        }

        // configJson has to exist before platforms initialise, since they may read it through the
        // config getters.
        buildLocalConfig();
        for (PayPlatform payPlatform : payPlatforms.values()) {
            payPlatform.init(context, adLifecycleListener, statisticsListener, shareListener);
        }
        for (StatisticsPlatform statisticsPlatform : statisticsPlatforms.values()) {
            statisticsPlatform.init(context, statisticsListener);
        }
        for (AdPlatform adPlatform : adPlatforms.values()) {
            adPlatform.init(context, adLifecycleListener, adInitListener, shareListener, statisticsListener);
            // Runs inside the ad loop, so each ad platform repeats the cache merge and the native
            // loads. useLocalConfig is true only if onNativeConfigReceived ran before init.
            if (useLocalConfig) {
                try {
                    JSONObject localConfig = ConfigStore.getCachedConfig(appContext);
                    // The cache is merged only when it holds video_pos_id, and request_success is
                    // reported only then. The native loads below still run without it.
                    if (localConfig.has("video_pos_id")) {
                        configJson = mergeJson(configJson, localConfig);
                        Map map = new HashMap();
                        map.put("index", 1);
                        reportEvent("request_success", map);
                    }
                    // Marking the first load as done here stops a later server config from
                    // starting the native loads a second time.
                    isFirstLoad = false;
                    loadNativeInterstitial();
                    loadNativeBanner();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        for (SharePlatform sharePlatform : sharePlatforms.values()) {
            sharePlatform.init(context, statisticsListener, shareListener);
        }
    }

    /**
     * Replaces configJson with a fresh object each time. An exception partway stops filling and
     * leaves only the keys put so far, so put order decides what survives.
     */
    public static void buildLocalConfig() {
        configJson = new JSONObject();
        try {
            AdConfig adConfig = getAdConfigByName(sdkConfig.adName);

            // This is the first put, so it is the only key present when adConfig is null because
            // getAdConfigByName found no match.
            configJson.put("intersititia_delay_show_time", sdkConfig.intersititia_delay_show_time);
            // OppoAd and HuaweiAd store position ids as JSON arrays parsed from the config
            // strings. Other ad names store the raw strings, which getJsonArrayConfig later wraps
            // as single-element arrays.
            if (getSdkConfig().adName.equals("OppoAd")) {
                configJson.put("video_pos_id", new JSONArray(adConfig.video_pos_id));
                configJson.put("unified_intersititial_video_pos_id", new JSONArray(adConfig.unified_intersititial_video_pos_id));
                configJson.put("intersititia_pos_id", new JSONArray(adConfig.intersititia_pos_id));
                configJson.put("banner_pos_id", new JSONArray(adConfig.banner_pos_id));
                configJson.put("splash_pos_id", new JSONArray(adConfig.splash_pos_id));
                // Both values are fixed at 0 for OppoAd, not taken from the config.
                configJson.put("polling_interval_time",0);
                configJson.put("over_ban_time",0);
            } else if (getSdkConfig().adName.equals("HuaweiAd")) {
                configJson.put("intersititia_pos_id", new JSONArray(adConfig.intersititia_pos_id));
                configJson.put("banner_pos_id", new JSONArray(adConfig.banner_pos_id));

                configJson.put("native_float_win_pos_id", new JSONArray(adConfig.native_float_win_pos_id));

                configJson.put("video_pos_id", new JSONArray(adConfig.video_pos_id));

                // The full-screen video id is the only optional HuaweiAd field; the other arrays
                // are parsed without a null check.
                if (adConfig.full_screen_video_pos_id != null) {
                    configJson.put("full_screen_video_pos_id", new JSONArray(adConfig.full_screen_video_pos_id));
                }

                configJson.put("splash_pos_id", new JSONArray(adConfig.splash_pos_id));
            } else {
                configJson.put("video_pos_id", adConfig.video_pos_id);
                configJson.put("unified_intersititial_video_pos_id", adConfig.unified_intersititial_video_pos_id);
                configJson.put("intersititia_pos_id", adConfig.intersititia_pos_id);
                configJson.put("banner_pos_id", adConfig.banner_pos_id);
            }
            if (adConfig.native_intersititial_pos_id != null && !adConfig.native_intersititial_pos_id.equals("")) {
                // A value containing "[" is parsed as a JSON array. Otherwise it is kept as a
                // plain string, e.g. "123" stays "123" while "[\"1\",\"2\"]" becomes a two-element
                // array.
                if (adConfig.native_intersititial_pos_id.indexOf("[") > -1) {
                    configJson.put("native_intersititial_pos_id", new JSONArray(adConfig.native_intersititial_pos_id));
                } else {
                    configJson.put("native_intersititial_pos_id", adConfig.native_intersititial_pos_id);
                }
            }

            if (adConfig.native_banner_pos_id != null && !adConfig.native_banner_pos_id.equals("")) {
                configJson.put("native_banner_pos_id", new JSONArray(adConfig.native_banner_pos_id));
            }
            if (adConfig.default_banner_configs != null && !adConfig.default_banner_configs.equals("")) {
                configJson.put("default_banner_configs", new JSONArray(adConfig.default_banner_configs));
            }
            if (adConfig.default_insert_ad_configs != null && !adConfig.default_insert_ad_configs.equals("")) {
                configJson.put("default_insert_ad_configs", new JSONArray(adConfig.default_insert_ad_configs));
            }
            if (adConfig.native_insert_ad_configs != null && !adConfig.native_insert_ad_configs.equals("")) {
                configJson.put("native_insert_ad_configs", new JSONArray(adConfig.native_insert_ad_configs));
            }
            // The new_native ids are added only for xiaomiAd or vivoAd, compared without case, and
            // only when non-empty.
            if (getSdkConfig().adName.equalsIgnoreCase("xiaomiAd") || getSdkConfig().adName.equalsIgnoreCase("vivoAd")) {
                if (adConfig.new_native_intersititial_pos_id != null && !adConfig.new_native_intersititial_pos_id.equals("")) {
                    configJson.put("new_native_intersititial_pos_id", new JSONArray(adConfig.new_native_intersititial_pos_id));
                }
                if (adConfig.new_native_banner_pos_id != null && !adConfig.new_native_banner_pos_id.equals("")) {
                    configJson.put("new_native_banner_pos_id", new JSONArray(adConfig.new_native_banner_pos_id));
                }
            }
            configJson.put("intersititial_first_ad", sdkConfig.intersititial_first_ad);
            configJson.put("intersititia_new_pos_id", adConfig.intersititia_new_pos_id);
            configJson.put("mrec_intersititia_pos_id", adConfig.mrec_intersititia_pos_id);
            configJson.put("native_insertad_config", adConfig.native_insertad_config);
            // A missing id is stored as "" rather than omitted, so hasConfigKey reports the key
            // for every ad name.
            configJson.put("st_native_banner_pos_id", adConfig.st_native_banner_pos_id != null ? adConfig.st_native_banner_pos_id : "");
            configJson.put("native_floaticon_pos_id", adConfig.native_floaticon_pos_id);
            configJson.put("banner_first_ad", sdkConfig.banner_first_ad);

            // The put of sdkConfig.hidden_banner a few lines down overwrites this value, because
            // JSONObject.put replaces an existing key.
            configJson.put("hidden_banner", true);
            configJson.put("default_banner_refresh_time", sdkConfig.default_banner_refresh_time);
            configJson.put("refresh_ad_time", sdkConfig.refresh_ad_time);
            configJson.put("is_native_refresh", sdkConfig.is_native_refresh);
            configJson.put("hidden_banner", sdkConfig.hidden_banner);
            configJson.put("is_privacy", sdkConfig.is_privacy);
            configJson.put("float_ad", sdkConfig.float_ad);
            configJson.put("float_x", sdkConfig.float_x);
            configJson.put("float_y", sdkConfig.float_y);
            configJson.put("intersititia_delay_time", sdkConfig.intersititia_delay_time);
            configJson.put("is_show_log_view", sdkConfig.is_show_log_view);
            configJson.put("is_more_game", sdkConfig.is_more_game);
            configJson.put("version", sdkConfig.version);
            configJson.put("app_id", sdkConfig.umId);
            configJson.put("channel", sdkConfig.channel);
            configJson.put("isSplash", sdkConfig.isSplash);
            configJson.put("cd", sdkConfig.cd);
            // Collects the device report now, so this runs telephony reads whenever the config is
            // rebuilt, including on every getConfigString call.
            configJson.put("device_info",buildDeviceInfo(appContext));
            configJson.put("show_game_exit_dialog",sdkConfig.show_game_exit_dialog);
            configJson.put("more_game_type",sdkConfig.more_game_type);
            configJson.put("app_list",sdkConfig.app_list);

            if (adConfig.native_banner_configs != null && !adConfig.native_banner_configs.equals("")) {
                configJson.put("native_banner_configs", new JSONArray(adConfig.native_banner_configs));
            }
            configJson.put("isInterstitalhideBanner",adConfig.isInterstitalhideBanner);
            configJson.put("isSceneRefresh",adConfig.isSceneRefresh);
            configJson.put("is_Over_Ban",adConfig.is_Over_Ban);
            configJson.put("refresh_banner_ad_time", adConfig.refresh_banner_ad_time);

            // org.json accepts single-quoted strings. The same array instance is stored under both
            // sort keys, so changing one changes the other.
            JSONArray jsonArray=new JSONArray("['mod','diy']");
            configJson.put("interstitial_ad_sort", jsonArray);
            configJson.put("banner_ad_sort", jsonArray);
            // The values from here to the end are fixed defaults, not read from any config. A
            // server config merged later can override any of them.
            configJson.put("native_style_level", 3);
            configJson.put("delay_level_interstitial", 0);
            configJson.put("show_praise", 0);
            configJson.put("delay_level_cache", true);

            configJson.put("native_style_mod", new JSONArray("[2,0,1]"));

            configJson.put("regLevel", 5);
            configJson.put("show_default_interval", 0);
            configJson.put("show_insert_interval", 0);
            configJson.put("request_interstitial_count", 0);

            configJson.put("native_style_mod2", new JSONArray("[3,4]"));
            configJson.put("wai_interval_time", 50);
            configJson.put("isInterval_receive", false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both native loaders post to the UI thread. They are called only from init and
     * onNativeConfigReceived, after the first config has been applied.
     */
    private static void loadNativeBanner() {
        LogUtil.log(getSdkConfig().adName, ">>>>:加载原生banner");
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdPlatform adPlatform : adPlatforms.values()) {
                    adPlatform.initNativeBanner();
                }
            }
        });
    }

    private static void loadNativeInterstitial() {
        LogUtil.log(getSdkConfig().adName, ">>>>:加载原生插屏");
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdPlatform adPlatform : adPlatforms.values()) {
                    adPlatform.initNativeInterstitial();
                }
            }
        });
    }

    private static long lastClickTime;

    /**
     * A shared debounce. It returns true only if at least 1500 ms have passed since the previous
     * call, and it always records the current time. For example, calls at 0, 1000 and 2600 ms
     * return true, false, true. Because the 1000 ms call also resets the clock, the third call is
     * measured from 1000.
     */
    public static boolean isClickIntervalPassed() {
        boolean flag = false;
        long ms = System.currentTimeMillis();
        if (ms - lastClickTime >= 1500L) {
            flag = true;
        }
        lastClickTime = ms;
        return flag;
    }


    /**
     * True for keys holding JSON null too; use isConfigNull to tell them apart.
     */
    public static boolean hasConfigKey(String key) {
        return configJson.has(key);
    }

    /**
     * Returns true when any reported network is in the CONNECTED state, whatever its type. A
     * missing service or an empty list gives false.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    // 判断当前网络状态是否为连接状态
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isConfigNull(String key) {
        return configJson.isNull(key);
    }

    /**
     * Both real-name dialog references stay set after dismissal. realNameHandler checks the form
     * dialog first, so whichever was created last in that order supplies the name and ID number.
     */
    public static RealNameDialog realNameDialog = null;

    public static RealNameFormDialog realNameFormDialog = null;
    /**
     * Created with the no-argument Handler constructor, which binds it to the looper of the thread
     * that first loads this class. The delayed message reads the name and ID from the form dialog,
     * or else the quick dialog, and posts them for authentication. With neither dialog created, it
     * does nothing.
     */
    static Handler realNameHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String idNumber = "";
            String realName = "";
            if (realNameFormDialog != null) {
                idNumber = realNameFormDialog.getIdNumber();
                realName = realNameFormDialog.getName();
            } else if (realNameDialog != null) {
                idNumber = realNameDialog.getIdNumber();
                realName = realNameDialog.getName();
            } else {
                return;
            }
            RealNameAuthService.postRealNameAuth(idNumber, realName);
        }
    };
    /**
     * Waits 3000 ms before posting, so a result can come back only after that delay. The loading
     * dialog stays on screen meanwhile.
     */
    private static void scheduleAuthRequest() {
        realNameHandler.sendEmptyMessageDelayed(0, 3000L);
    }

    /**
     * Mutates and returns json1. Keys from json2 overwrite equal keys, so the second object wins,
     * and a null json2 leaves json1 unchanged.
     */
    public static JSONObject mergeJson(JSONObject json1, JSONObject json2) throws JSONException {
        if (json2 != null) {
            Iterator<String> iterator = json2.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                json1.put(key, json2.get(key));
            }
        }
        return json1;
    }


    /**
     * Replaced on each valid submit, so only the most recent loading dialog is dismissed by
     * onRealNameAuthResult.
     */
    private static LoadingDialog loadingDialog = null;

    /**
     * 开始实名登记后，接受结果 code 为0 的表示成功。
     * code 为2 的表示未成年已经 不允许进入游戏。
     */

    public static void onRealNameAuthResult(String auth) {
        // The loading dialog is dismissed for any result, including codes not handled below and
        // unparsable input. Parse and other exceptions are swallowed without logging.
        LogUtil.log("Toponad", "realNameAuthResult>>>>" + auth);
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            JSONObject authObject = new JSONObject(auth);
            if (authObject.has("code")) {
                int code = authObject.getInt("code");
                // Codes other than 0 and 2 leave the real-name dialog open and isRealNameShowing
                // true, so the user can submit again.
                switch (code) {
                    case 0:
                        ((Activity) appContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (realNameFormDialog != null) {
                                    LogUtil.log("Toponad", "认证成功，关闭弹窗");
                                    realNameFormDialog.dismiss();
                                }
                                if (realNameDialog != null) {
                                    LogUtil.log("Toponad", "认证成功，关闭弹窗");
                                    realNameDialog.dismiss();
                                }
                                isRealNameShowing = false;
                            }
                        });
                        break;
                    case 2:
                        ((Activity) appContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.log("Toponad", "未成年直接下线");
                                if (realNameFormDialog != null) {
                                    realNameFormDialog.dismiss();
                                }
                                if (realNameDialog != null) {
                                    realNameDialog.dismiss();
                                }
                                isRealNameShowing = false;
                                // Dismissing first and then opening the offline dialog, whose only
                                // action calls exitGame, blocks further play.
                                showOfflineDialog();
                            }
                        });
                        break;
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * The quick dialog calls this before showing, so it can display without the status bar.
     */
    private static void setFullScreenFlags() {
        ((Activity) appContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void onNativeConfigReceived(String newConfig) {
        // Logs whether the incoming data equals the local config text, which is the test used
        // below.
        LogUtil.logFlag(getSdkConfig().adName + "：接收到Native客户端数据>>>>" + newConfig,  " localConfig.toString().equals(data)==", configJson.toString().equals(newConfig));
        try {
            // An exact text match with the local defaults is treated as a failed server fetch. The
            // cache is loaded, useLocalConfig is set for init to merge it, and request_error is
            // reported.
            if (configJson.toString().equals(newConfig)) {
                //客户端返回信息和本地默认配置信息一样 从缓存中拿配置
                useLocalConfig = true;
                ConfigStore.loadCachedConfig(appContext);
                //上报获取失败
                Map map = new HashMap();
                map.put("index", 1);
                reportEvent("request_error", map);
            } else {
                // Server keys are merged over the local defaults and the raw text is cached. The
                // native banner and interstitial loads start only on the first successful config.
                useLocalConfig = false;
                JSONObject serverConfig = new JSONObject(newConfig);
                configJson = mergeJson(configJson, serverConfig);
                ConfigStore.saveConfig(appContext, newConfig);
                if (isFirstLoad) {
                    isFirstLoad = false;
                    loadNativeInterstitial();
                    loadNativeBanner();
                }
            }
        } catch (Exception e) {
            // On a parse failure, getConfigString rebuilds configJson from local defaults, which
            // drops anything merged so far.
            getConfigString();
            e.printStackTrace();
        }
    }

    public static void openWirelessSettings() {
        Intent intent = null;
        // Above API 10 the public settings action is used; older versions name the settings
        // component directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
            intent.setComponent(comp);
            intent.setAction("android.intent.action.VIEW");
        }
        appContext.startActivity(intent);
    }

    /**
     * Posted to the UI thread, and every ad platform receives the same location.
     */
    public static void showBanner(String location) {
        LogUtil.log(getSdkConfig().adName, ">>>>:调用banner");
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.log(getSdkConfig().adName, ">>>>:调用banner:" + adPlatforms.size());
                for (AdPlatform adPlatform : adPlatforms.values()) {
                    adPlatform.showBanner(location);
                }
            }
        });
    }


    /**
     * Coordinates are truncated toward zero, e.g. 12.7 becomes 12 and -0.5 becomes 0. The float
     * and double variants behave the same.
     */
    public static void showFloatIcon(final float x, final float y) {
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdPlatform adPlatform : adPlatforms.values()) {
                    adPlatform.showFloatIcon((int) x, (int) y);
                }
            }
        });
    }

    public static void showFloatIconAt(final double x, final double y) {
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdPlatform adPlatform : adPlatforms.values()) {
                    adPlatform.showFloatIcon((int) x, (int) y);
                }
            }
        });
    }

    /**
     * Each ad platform receives showFullScreenVideo on the UI thread.
     */
    public static void showFullScreenVideo() {
        LogUtil.log(getSdkConfig().adName, ">>>>:显示全屏视频");
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdPlatform adPlatform : adPlatforms.values()) {
                    adPlatform.showFullScreenVideo();
                }
            }
        });
    }

    /**
     * The container is added to the activity's content the first time the praise dialog is shown.
     * A button click clears it back to null so the next call builds a new overlay.
     */
    private static RelativeLayout praiseContainer = null;
    private static RelativeLayout praiseView = null;

    /**
     * Builds the overlay only when either view is missing, then reattaches both button listeners
     * on every call. Either button hides the overlay, reports its own event and stores the choice
     * in show_praise_click, which showInterstitial checks before showing praise again.
     */
    public static void showPraiseDialog(String pkgName) {
        if (praiseContainer == null || praiseView == null) {
            praiseContainer = new RelativeLayout(appContext);
            // The same params object is given to both the container and the inflated view. The
            // CENTER_HORIZONTAL rule added later therefore applies to both.
            RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlparams.addRule(RelativeLayout.CENTER_IN_PARENT);
            praiseContainer.setGravity(Gravity.CENTER);
            ((Activity) appContext).addContentView(praiseContainer, rlparams);

            praiseView = (RelativeLayout) LayoutInflater.from(appContext).inflate(R.layout.good_layout, null);
            praiseView.setGravity(Gravity.CENTER);
            rlparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            praiseView.setLayoutParams(rlparams);
            //添加View
            praiseContainer.addView(praiseView);
        }
        praiseContainer.findViewById(R.id.quxiao_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praiseView != null) {
                    praiseView.setVisibility(View.INVISIBLE);
                }
                if (praiseContainer != null) {
                    praiseContainer.removeAllViews();
                    praiseContainer = null;
                }
                try {
                    Map map = new HashMap();
                    map.put("index", 1);
                    reportEvent("good_quxiao",map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Declining stores false, so the praise prompt stays eligible whenever the show
                // count matches show_praise again.
                PreferenceUtil.putBoolean("show_praise_click", false);
            }
        });

        praiseContainer.findViewById(R.id.haopin_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praiseView != null) {
                    praiseView.setVisibility(View.INVISIBLE);
                }
                if (praiseContainer != null) {
                    praiseContainer.removeAllViews();
                    praiseContainer = null;
                }
                try {
                    Map map = new HashMap();
                    map.put("index", 1);
                    reportEvent("good_haopin",map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Accepting stores true, which suppresses all later praise prompts, and then opens
                // the store page for the given package.
                PreferenceUtil.putBoolean("show_praise_click", true);
                openAppStore(pkgName);
            }
        });
    }

    /**
     * Guards against stacking real-name dialogs. It is cleared on a successful result, on the
     * minor result (code 2) and when the user presses the exit button.
     */
    private static boolean isRealNameShowing = false;

    /**
     * Landscape gets the quick dialog; portrait and undefined orientations get the form dialog.
     */
    private static void showRealNameDialog() {
//        0.获取当前横竖屏
//        1.已弹窗直接跳出
//        2.竖屏弹窗
//        3.横屏弹窗
        if (isRealNameShowing) {
            LogUtil.log("Toponad", "当前窗口已经显示了>>>>");
            return;
        }
        isRealNameShowing = true;
        int orientation = appContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            showQuickRealNameDialog();
        } else {
            //竖屏
            showRealNameFormDialog();
        }
    }

    /**
     * Each call counts one request in showCount. The return statements below exit the whole
     * runnable, so a blocked gate also skips every remaining ad platform. With several platforms,
     * the config reads and counter steps repeat once per platform.
     */
    public static void showInterstitial() {
        LogUtil.log(getSdkConfig().adName, ">>>>:显示插屏");
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCount++;
                for (AdPlatform adPlatform : adPlatforms.values()) {
                    //延迟展示次数
                    try {
                        // getIntConfig already returns -1 instead of throwing, so these catch
                        // blocks rarely run. A missing key gives -1, and -1 never exceeds
                        // showCount, so it disables the delay.
                        delayLevelInterstitial = getIntConfig("delay_level_interstitial");
                    } catch (Exception e) {
                        delayLevelInterstitial = 0;
                        e.printStackTrace();
                    }
                    //弹窗次数 0不弹
                    try {
                        praiseShowLevel = getIntConfig("show_praise");
                    } catch (Exception e) {
                        praiseShowLevel = 0;
                        e.printStackTrace();
                    }
                    //是否记住关卡
                    try {
                        delayLevelCache = getBooleanConfig("delay_level_cache");
                    } catch (Exception e) {
                        delayLevelCache = true;
                        e.printStackTrace();
                    }
                    try {
                        // insertInterval acts as a gap: once the click or close count reaches its
                        // limit, only every insertInterval-th request passes. For example, with
                        // interval 3, click limit 2 and two clicks counted, interstitialCounter
                        // goes 1 and 2 (blocked) and then 3 (3 % 3 == 0, passes and resets
                        // clickCount).
                        if (insertInterval == 0) {
                            if (hasConfigKey("native_show_insert_ad_interval")) {
                                insertInterval = getIntConfig("native_show_insert_ad_interval");
                            }
                        }
                        if (insertInterval > 0){
                            if (clickLimit == 0) {
                                if (hasConfigKey("native_insert_ad_click_count")) {
                                    clickLimit = getIntConfig("native_insert_ad_click_count");
                                }
                            }
                            LogUtil.log(getSdkConfig().adName, "服务器控制插屏点击:" + (clickLimit) + "次后，开启间隔：" +  insertInterval+ "次，才能显示插屏！ 当前点击次数：" + clickCount);
                            if (clickLimit > 0 && clickCount >= clickLimit) {
                                interstitialCounter++;
                                if (interstitialCounter % insertInterval != 0) {
                                    LogUtil.log(getSdkConfig().adName, "服务器控制插屏点击:" + (clickLimit) + "次后，开启间隔：" + insertInterval + "次，才能显示插屏！");
                                    return;
                                }
                                clickCount = 0;
                            }
                            if (closeLimit == 0) {
                                closeLimit = getIntConfig("native_insert_ad_close_count");
                            }
                            LogUtil.log(getSdkConfig().adName, "服务器控制插屏关闭:" + closeLimit  + "次后，开启间隔：" + insertInterval +  "次，才能显示插屏！ 当前关闭次数：" +closeCount);
                            // Shares interstitialCounter with the click gate, so when both limits
                            // are reached one request advances the counter twice.
                            if (closeLimit > 0 && closeCount >= closeLimit) {
                                interstitialCounter++;
                                if (interstitialCounter % insertInterval != 0) {
                                    LogUtil.log(getSdkConfig().adName, "服务器控制插屏关闭:" + closeLimit + "次后，开启间隔：" + insertInterval + "次，才能显示插屏！");
                                    return;
                                }
                                closeCount = 0;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With no limits configured, the counter still advances once per platform so
                    // that it keeps counting requests.
                    if (closeLimit == 0 && clickLimit == 0) {
                        interstitialCounter++;
                    }

                    //弹窗
                    if (praiseShowLevel == showCount
                            && !PreferenceUtil.getBoolean("show_praise_click")
                            && !PreferenceUtil.getBoolean("isdelayLevel")) {
                        try {
                            ((Activity) appContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showPraiseDialog(appContext.getPackageName());
                                    try {
                                        Map map = new HashMap();
                                        map.put("index", 1);
                                        reportEvent("good_show",map);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //延迟
                    if (delayLevelInterstitial > showCount && !PreferenceUtil.getBoolean("isdelayLevel")) {
                        LogUtil.log(getSdkConfig().adName, "服务器控制请求:" + delayLevelInterstitial + "次后，才能显示插屏！");
                        return;
                    }
                    // Reaching this point once with caching on stores isdelayLevel permanently.
                    // That flag disables both the level delay and the praise prompt from then on.
                    if (delayLevelCache) {
                        PreferenceUtil.putBoolean("isdelayLevel", true);
                    }
                    adPlatform.showInterstitial();
                }
            }
        });
    }

    /**
     * These pacing values persist across calls for the process lifetime. showCount and
     * interstitialCounter are never reset, so they keep growing across the session.
     */
    private static int delayLevelInterstitial = 0;
    private static int interstitialCounter = 0;
    private static int praiseShowLevel = 0;
    private static boolean delayLevelCache = true;
    private static int showCount = 0;

    /**
     * Loads the activity class by its fully qualified name and starts it. The current activity is
     * finished only when the class is found.
     */
    public static void openActivityByName(Activity activity, String splashName) {
        try {
            Class clazz = Class.forName(splashName);
            activity.startActivity(new Intent(activity, clazz));
            activity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 以横版的样式弹出，只需要真实姓名和身份证就好。
     */
    private static void showQuickRealNameDialog() {
        // The real-name flow depends on isClickIntervalPassed, so a second tap within 1.5 s does
        // nothing at all, not even a toast.
        setFullScreenFlags();
        realNameDialog = new RealNameDialog(appContext);
        realNameDialog.setCancelable(false);
        realNameDialog.setCanceledOnTouchOutside(false);
        realNameDialog.setConfirmButton("快速认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SdkManager.isClickIntervalPassed()) {
                    // Checks run in order: a name longer than 8 characters, an empty name, an
                    // empty ID, then an ID length of 15 or 18. For example, a 17-character ID
                    // passes the first three checks and fails the last, which shows the retry
                    // toast.
                    if (realNameDialog.getName().length() > 8) {
                        Toast.makeText(appContext, "真实姓名不能超过四个字", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (TextUtils.isEmpty(realNameDialog.getName())) {
                        Toast.makeText(appContext, "真实姓名不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (TextUtils.isEmpty(realNameDialog.getIdNumber())) {
                        Toast.makeText(appContext, "身份证号不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (realNameDialog.getIdNumber().length() == 15 ||
                            realNameDialog.getIdNumber().length() == 18) {

                        // This loading dialog stays cancelable, whereas the form dialog's loading
                        // dialog is made non-cancelable.
                        loadingDialog = new LoadingDialog(appContext);
                        loadingDialog.show();

                        scheduleAuthRequest();
                    } else {
                        Toast.makeText(appContext, "校验失败,请重新输入姓名和身份证", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }
        });
        // Exiting first dismisses the real-name dialog and clears the showing flag so it can be
        // reopened. A confirm dialog then either calls exitGame or reopens the flow through
        // showRealNameDialog, which picks the layout again by current orientation.
        realNameDialog.setExitButton("退出游戏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realNameDialog.dismiss();
                isRealNameShowing = false;
                Dialog dialog = new Dialog(appContext, R.style.Dialog);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.layout_cancel_identification_dialog_ll);
                TextView cancel = dialog.findViewById(R.id.tv_cancel);
                TextView ok = dialog.findViewById(R.id.tv_ok);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitGame();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRealNameDialog();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        realNameDialog.show();
    }

    /**
     * Passes the application context to all four platform kinds, including share platforms.
     */
    public static void onApplicationCreate(Context context) {
        for (PayPlatform payPlatform : payPlatforms.values()) {
            payPlatform.doApplication(context);
        }
        for (StatisticsPlatform statisticsPlatform : statisticsPlatforms.values()) {
            statisticsPlatform.doApplication(context);
        }
        for (AdPlatform adPlatform : adPlatforms.values()) {
            adPlatform.doApplication(context);
        }
        for (SharePlatform sharePlatform : sharePlatforms.values()) {
            sharePlatform.doApplication(context);
        }

    }

    /**
     * Reads the "mutual" key, which buildLocalConfig never sets, so it has to come from a merged
     * server or cache config. A missing key is caught and logged. Values other than "native" or
     * "mini" do nothing. Unlike most show methods, this runs on the caller's thread.
     */
    public static void showMutualGame() {
        LogUtil.log(getSdkConfig().adName, ">>>>:showMutualGame");
        try {
            String mutual = configJson.getString("mutual");
            if (mutual.equals("native")) {
                for (AdPlatform adPlatform : adPlatforms.values()) {
                    adPlatform.gotoYSIntent();
                }
            } else if (mutual.equals("mini")) {
                for (AdPlatform adPlatform : adPlatforms.values()) {
                    adPlatform.gotoMiniGameIntent();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each manifest meta-data list is a dash-separated id string, de-duplicated in order, e.g.
     * "1-3-3" gives [1, 3]. Only Configs.json entries whose id is listed are kept, and their path
     * class is created through its no-argument constructor. Classes that fail to load are logged
     * and skipped. All created platforms then receive doAttachBaseContext.
     */
    public static void loadConfigs(Context context) {
        List<Integer> payIds = new ArrayList<>();
        List<Integer> statisticsIds = new ArrayList<>();
        List<Integer> adIds = new ArrayList<>();
        List<Integer> shareIds = new ArrayList<>();
        // A new AppInfo is created on every call, while the config lists and platform maps keep
        // their earlier contents.
        appInfo = new AppInfo();
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object payIdsObj = applicationInfo.metaData.get("PayIds");
            if (payIdsObj != null) {
                String[] payIdArr = String.valueOf(payIdsObj).split("-");
                for (String payIdStr : payIdArr) {
                    Integer payId = Integer.parseInt(payIdStr);
                    if (!payIds.contains(payId)) {
                        payIds.add(payId);
                    }
                }
            }
            Object statisticsIdsObj = applicationInfo.metaData.get("StatisticsIds");
            if (statisticsIdsObj != null) {
                String[] statisticsIdArr = String.valueOf(statisticsIdsObj).split("-");
                for (String statisticsIdStr : statisticsIdArr) {
                    Integer statisticsId = Integer.parseInt(statisticsIdStr);
                    if (!statisticsIds.contains(statisticsId)) {
                        statisticsIds.add(statisticsId);
                    }
                }
            }
            Object adIdsObj = applicationInfo.metaData.get("AdIds");
            if (adIdsObj != null) {
                String[] adIdArr = String.valueOf(adIdsObj).split("-");
                for (String adIdStr : adIdArr) {
                    Integer adId = Integer.parseInt(adIdStr);
                    if (!adIds.contains(adId)) {
                        adIds.add(adId);
                    }
                }
            }
            Object sharesObj = applicationInfo.metaData.get("Shares");
            if (sharesObj != null) {
                String[] shareIdArr = String.valueOf(sharesObj).split("-");
                for (String shareIdStr : shareIdArr) {
                    Integer shareId = Integer.parseInt(shareIdStr);
                    if (!shareIds.contains(shareId)) {
                        shareIds.add(shareId);
                    }
                }
            }
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appInfo.versionName = info.versionName;
            appInfo.appName = SdkUtil.getStringResource(context, "app_name");
        } catch (PackageManager.NameNotFoundException e) {
            // A package lookup failure is ignored. The id lists then stay as filled so far, and
            // Configs.json is still loaded below.
            e.getLocalizedMessage();
        }
        sdkConfig = loadSdkConfig(context);
        if (sdkConfig.payConfig != null) {
            for (PayConfig payConfig : sdkConfig.payConfig) {
                // The contains check uses the config class's equals, so a repeated call does not
                // add an entry equal to one already kept.
                if (payIds.contains(payConfig.id) && !payConfigs.contains(payConfig)) {
                    payConfigs.add(payConfig);
                }
            }
        }
        if (sdkConfig.statisticsConfig != null) {
            for (StatisticsConfig statisticsConfig : sdkConfig.statisticsConfig) {
                if (statisticsIds.contains(statisticsConfig.id) && !statisticsConfigs.contains(statisticsConfig)) {
                    statisticsConfigs.add(statisticsConfig);
                }
            }
        }
        if (sdkConfig.adConfig != null) {
            for (AdConfig adConfig : sdkConfig.adConfig) {
                if (adIds.contains(adConfig.id) && !adConfigs.contains(adConfig)) {
                    adConfigs.add(adConfig);
                }
            }
        }
        if (sdkConfig.shareConfig != null) {
            for (ShareConfig shareConfig : sdkConfig.shareConfig) {
                if (shareIds.contains(shareConfig.id) && !shareConfigs.contains(shareConfig)) {
                    shareConfigs.add(shareConfig);
                }
            }
        }

        if (payConfigs != null) {
            for (PayConfig payConfig : payConfigs) {
                PayPlatform payPlatform = null;
                try {
                    // The cast fails with ClassCastException when the class is not a PayPlatform.
                    // That exception is not one of the caught types, so it stops loadConfigs.
                    payPlatform = (PayPlatform) Class.forName(payConfig.path).newInstance();
                    payPlatforms.put(payConfig.name, payPlatform);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
        if (statisticsConfigs != null) {
            for (StatisticsConfig statisticsConfig : statisticsConfigs) {
                StatisticsPlatform statisticsPlatform = null;
                try {
                    statisticsPlatform = (StatisticsPlatform) Class.forName(statisticsConfig.path).newInstance();
                    statisticsPlatforms.put(statisticsConfig.name, statisticsPlatform);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
        if (adConfigs != null) {
            for (AdConfig adConfig : adConfigs) {
                AdPlatform adPlatform = null;
                try {
                    adPlatform = (AdPlatform) Class.forName(adConfig.path).newInstance();
                    adPlatforms.put(adConfig.name, adPlatform);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
        if (shareConfigs != null) {
            for (ShareConfig shareConfig : shareConfigs) {
                SharePlatform sharePlatform = null;
                try {
                    sharePlatform = (SharePlatform) Class.forName(shareConfig.path).newInstance();
                    sharePlatforms.put(shareConfig.name, sharePlatform);

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
        // Platforms receive doAttachBaseContext grouped by kind (pay, statistics, ad, share),
        // after every kind has been instantiated.
        if (payPlatforms != null) {
            for (PayPlatform payPlatform : payPlatforms.values()) {
                payPlatform.doAttachBaseContext(context);
            }
        }
        if (statisticsPlatforms != null) {
            for (StatisticsPlatform statisticsPlatform : statisticsPlatforms.values()) {
                statisticsPlatform.doAttachBaseContext(context);
            }
        }
        if (adPlatforms != null) {
            for (AdPlatform adPlatform : adPlatforms.values()) {
                adPlatform.doAttachBaseContext(context);
            }
        }
        if (sharePlatforms != null) {
            for (SharePlatform sharePlatform : sharePlatforms.values()) {
                sharePlatform.doAttachBaseContext(context);
            }
        }
    }

    /**
     * Each ad platform receives the same location on the UI thread.
     */
    public static void showNativeIcon(final String location) {
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdPlatform adPlatform : adPlatforms.values()) {
                    adPlatform.showNativeIcon(location);
                }
            }
        });
    }

    public static void onDestroy() {
        for (AdPlatform adPlatform : adPlatforms.values()) {
            adPlatform.doDestroy();
        }
        for (StatisticsPlatform statisticsPlatform : statisticsPlatforms.values()) {
            statisticsPlatform.doDestroy();
        }
    }

    /**
     * Each ad platform receives showNativeMoreGame on the UI thread.
     */
    public static void showNativeMoreGame() {
        LogUtil.log(getSdkConfig().adName, ">>>>:更多游戏");
        ((Activity) appContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (AdPlatform adPlatform : adPlatforms.values()) {
                    adPlatform.showNativeMoreGame();
                }
            }
        });
    }

    public static void onNewIntent(Intent intent) {
        for (AdPlatform adPlatform : adPlatforms.values()) {
            adPlatform.doNewIntent(intent);
        }
        for (StatisticsPlatform statisticsPlatform : statisticsPlatforms.values()) {
            statisticsPlatform.doNewIntent(intent);
        }
    }

    /**
     * Builds a non-cancelable dialog whose ok button calls exitGame, so the user cannot dismiss it
     * and continue. It touches views directly, so the caller must already be on the UI thread, as
     * both callers in this class are.
     */
    public static void showOfflineDialog() {
        LogUtil.log(getSdkConfig().adName, ">>>>:showOffLineDialog");
        Dialog dialog = new Dialog(appContext, R.style.Dialog);
        dialog.setContentView(R.layout.layout_rest_dialog_ll);
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        TextView ok = dialog.findViewById(R.id.tv_ok);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitGame();
            }
        });
        dialog.show();
    }

    /**
     * Forwarded to pay, statistics and ad platforms only.
     */
    public static void onConfigurationChanged(Configuration newConfig) {
        for (PayPlatform payPlatform : payPlatforms.values()) {
            payPlatform.doOnConfigurationChanged(newConfig);
        }
        for (StatisticsPlatform statisticsPlatform : statisticsPlatforms.values()) {
            statisticsPlatform.doOnConfigurationChanged(newConfig);
        }
        for (AdPlatform adPlatform : adPlatforms.values()) {
            adPlatform.doOnConfigurationChanged(newConfig);
        }
    }

    /**
     * A new form dialog replaces the reference each time. The name and ID checks match the quick
     * dialog's, and the debounce applies here too.
     */
    private static void showRealNameFormDialog() {
        realNameFormDialog = new RealNameFormDialog(appContext);
        realNameFormDialog.setCancelable(false);
        realNameFormDialog.setCanceledOnTouchOutside(false);
        realNameFormDialog.setConfirmButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SdkManager.isClickIntervalPassed()) {
                    if (realNameFormDialog.getName().length() > 8) {
                        Toast.makeText(appContext, "真实姓名不能超过四个字", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (TextUtils.isEmpty(realNameFormDialog.getName())) {
                        Toast.makeText(appContext, "真实姓名不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (TextUtils.isEmpty(realNameFormDialog.getIdNumber())) {
                        Toast.makeText(appContext, "身份证号不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (realNameFormDialog.getIdNumber().length() == 15 || realNameFormDialog.getIdNumber().length() == 18) {
                        loadingDialog = new LoadingDialog(appContext);
                        // Non-cancelable, so the user cannot dismiss the wait before
                        // onRealNameAuthResult arrives.
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();
                        scheduleAuthRequest();
                    } else {
                        Toast.makeText(appContext, "校验失败,请重新输入姓名和身份证", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }
        });
        // Mirrors the quick dialog's exit path, with the confirm dialog's ok reopening the flow
        // and cancel calling exitGame.
        realNameFormDialog.setExitButton("退出游戏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realNameFormDialog.dismiss();
                isRealNameShowing = false;
                Dialog dialog = new Dialog(appContext, R.style.Dialog);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.layout_cancel_identification_dialog_ll);
                TextView cancel = dialog.findViewById(R.id.tv_cancel);
                TextView ok = dialog.findViewById(R.id.tv_ok);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitGame();
                    }

                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRealNameDialog();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        realNameFormDialog.show();
    }
}
