/*
 * Static helpers that show an Android toast, long or short, from text or from an int string
 * resource id, printing the stack trace instead of failing if building the toast runs out of
 * memory.
 */
package com.solbelor.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static final void alertLong(Context ctx, String string) {
        try {
            Toast.makeText(ctx, string, Toast.LENGTH_LONG).show();
        }
        catch (OutOfMemoryError e) {
            // Only OutOfMemoryError is caught here; any other exception still reaches the caller.
            e.printStackTrace();
        }
    }

    public static final void alertShort(Context ctx, String string) {
        try {
            Toast.makeText(ctx, string, Toast.LENGTH_SHORT).show();
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * The int overloads pass the value to Toast.makeText as a string resource id, which is
     * resolved through ctx, so it must name an existing resource.
     */
    public static final void alertLong(Context ctx, int string) {
        try {
            Toast.makeText(ctx, string, Toast.LENGTH_LONG).show();
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public static final void alertShort(Context ctx, int string) {
        try {
            Toast.makeText(ctx, string, Toast.LENGTH_SHORT).show();
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

}
