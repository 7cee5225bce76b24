/*
 * Stores boolean flags in the app-private preferences file named mall. apply updates the value in
 * memory at once and writes it to disk in the background, so getBoolean sees the new value right
 * after setBoolean returns.
 */
package com.daltelin.mall.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mall", Context.MODE_PRIVATE);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
