/*
 * Small static helpers that each take a Context: reading a whole asset as UTF-8 text, looking up a
 * string resource by name, and vibrating for a given number of milliseconds.
 */
package com.velsavex.common;

import android.content.Context;
import android.os.Vibrator;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class SdkUtil {

    /**
     * The asset's whole text, or null when it cannot be read.
     */
    public static String readAssetText(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // The stack trace is printed and null returned, so callers must check the result for
            // null.
            e.printStackTrace();
            return null;
        }
    }

    public static String getStringResource(Context context, String name) {
        // An unknown name gives id 0, for which getString throws Resources.NotFoundException.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return context.getString(id);
    }

    public static void showTip(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }
}
