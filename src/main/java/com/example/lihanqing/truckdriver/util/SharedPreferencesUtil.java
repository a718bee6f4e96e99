/*
 * Reads and writes booleans in the app's "truckdriver" preferences file, looking it up through the
 * given Context on every call.
 */
package com.example.lihanqing.truckdriver.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    private static final String PREFS_NAME = "truckdriver";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply saves in the background; a getBoolean right after sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
