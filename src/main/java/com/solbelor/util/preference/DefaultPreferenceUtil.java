/*
 * Typed get and set helpers over the app's default SharedPreferences. Each setter opens its own
 * editor and commits synchronously, so the value is on disk when the call returns, but the calling
 * thread blocks. Each getter returns defValue when the key is absent.
 */
package com.solbelor.util.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DefaultPreferenceUtil {

    private static SharedPreferences prefs(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void setBoolean(Context ctx, String key, boolean value) {
        // commit's boolean success result is discarded here and in every other setter.
        prefs(ctx).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        return prefs(ctx).getBoolean(key, defValue);
    }

    public static void setString(Context ctx, String key, String value) {
        prefs(ctx).edit().putString(key, value).commit();
    }

    public static String getString(Context ctx, String key, String defValue) {
        return prefs(ctx).getString(key, defValue);
    }

    public static void setInt(Context ctx, String key, int value) {
        prefs(ctx).edit().putInt(key, value).commit();
    }

    /**
     * Reading a key that was stored with another type throws ClassCastException, for example
     * getInt on a key written by setFloat.
     */
    public static int getInt(Context ctx, String key, int defValue) {
        return prefs(ctx).getInt(key, defValue);
    }

    public static void setFloat(Context ctx, String key, float value) {
        prefs(ctx).edit().putFloat(key, value).commit();
    }

    public static float getFloat(Context ctx, String key, float defValue) {
        return prefs(ctx).getFloat(key, defValue);
    }

}
