/*
 * Stores SDK booleans in the velsavex_sdk preferences; a missing key reads false, and writes are
 * applied asynchronously.
 */
package com.velsavex.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    private static SharedPreferences preferences;

    /**
     * Must run before either accessor, since both use the static field set here.
     */
    public static void init(Context context) {
        preferences = context.getSharedPreferences("velsavex_sdk", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
