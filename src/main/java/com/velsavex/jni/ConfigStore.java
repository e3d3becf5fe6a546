package com.velsavex.jni;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cache of the last server config that SdkManager merged, for when a later request fails.
 */
class ConfigStore {
    private static final String KEY = "server_config";
    /**
     * This stays null until loadCachedConfig runs, and getCachedConfig returns it unchanged.
     */
    private static JSONObject cachedConfig = null;

    static void saveConfig(Context context, String config) {
        // apply writes in the background. The in-memory cachedConfig is not updated here.
        preferences(context).edit().putString(KEY, config).apply();
    }

    /**
     * Reads the saved config into memory. Nothing saved, or text that is not JSON, gives an empty
     * config.
     */
    static void loadCachedConfig(Context context) {
        try {
            cachedConfig = new JSONObject(preferences(context).getString(KEY, "{}"));
        } catch (JSONException e) {
            cachedConfig = new JSONObject();
        }
    }

    /**
     * The config that loadCachedConfig last read.
     */
    static JSONObject getCachedConfig(Context context) {
        // This is the in-memory copy. A config saved after the last load is not seen until
        // loadCachedConfig runs again, and before any load this is null.
        return cachedConfig;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("velsavex_config", Context.MODE_PRIVATE);
    }
}
