/*
 * Sends log messages to Android logcat under one fixed tag; the message text comes from the base
 * class helpers built from the tag class.
 */
package com.solbelor.logger;

import android.util.Log;

public class AndroidLogger extends AbstractLogger {
    /**
     * All four methods share this tag, so filtering logcat on it shows every message.
     */
    public static final String SUPER_TAG = "super";

    public void errorImpl(Class<?> tagClass, Object... args) {
        String msg = getFormattedMsg(tagClass, args);
        Log.e(SUPER_TAG, msg);
    }

    /**
     * Throwable variants log only the tag text and pass the exception so logcat prints its stack
     * trace.
     */
    public void errorImpl(Class<?> tagClass, Throwable e) {
        String msg = getTagString(tagClass);
        Log.e(SUPER_TAG, msg, e);
    }

    public void infoImpl(Class<?> tagClass, Object... args) {
        String msg = getFormattedMsg(tagClass, args);
        Log.i(SUPER_TAG, msg);
    }

    public void infoImpl(Class<?> tagClass, Throwable e) {
        String msg = getTagString(tagClass);
        Log.i(SUPER_TAG, msg, e);
    }

}
