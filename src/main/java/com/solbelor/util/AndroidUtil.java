/*
 * Reads the device's Settings.Secure.ANDROID_ID through the context's content resolver.
 */
package com.solbelor.util;

import android.content.Context;
import android.provider.Settings;

public class AndroidUtil {

    public static String getAndroidUniqueID(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
