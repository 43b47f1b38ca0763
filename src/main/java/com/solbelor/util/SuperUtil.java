/*
 * Static helpers: phone-string cleanup, null-tolerant reflective equality and hashing, a
 * device-model check on Build.MODEL with a cached result, an uninstall prompt for a package,
 * default-locale queries, and dp/pixel conversion. The only shared state is IS_MODEL_TATTOO, which
 * isTattoo writes on its first call and reads afterward.
 */
package com.solbelor.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.Locale;

public class SuperUtil {
    public static final int IS_MODEL_TATTOO_UNDEFINED = 0;
    public static final int IS_MODEL_TATTOO_YES       = 1;
    public static final int IS_MODEL_TATTO_NO         = 2;
    /**
     * Tri-state cache for isTattoo; UNDEFINED (0) means the model has not been checked yet, and
     * being public it can be reset or preset by callers.
     */
    public static int       IS_MODEL_TATTOO           = IS_MODEL_TATTOO_UNDEFINED;

    /**
     * Return a non-null string formatted of a valid phone number. Eliminates any non-digit character except for "+" characters. If s is
     * null, it will be changed to the empty string.
     */

    public static String processCellphone(String s) {
        if (s == null)
            return "";
        // Keeps only digits and plus signs, so "+1 (555) 123-4567" becomes "+15551234567"; a
        // string with none of these yields "".
        return s.replaceAll("[^\\d\\+]", "");
    }

    /**
     * Compares two objects, where either one or both objects may be null. Objects of the same class are compared by their declared fields.
     * 
     * @param o1
     *            object or null
     * @param o2
     *            object or null
     * @return true if both are the same reference, or are of the same class with matching declared fields
     */
    public static boolean equals(Object o1, Object o2) {
        if (o1 == o2)
            return true;
        if (o1 == null || o2 == null)
            return false;
        // Only the runtime class's own declared fields are compared, not inherited ones; a class
        // with no declared fields makes any two instances equal.
        if (o1.getClass() == o2.getClass()) {
            Field[] f1 = o1.getClass().getDeclaredFields();
            for (int index = 0; index < f1.length; index++) {
                try {
                    // Needed to read private fields; each value pair is then compared with
                    // fieldEquals, i.e. by the field value's own equals method.
                    f1[index].setAccessible(true);
                    if (!fieldEquals(f1[index].get(o1), f1[index].get(o2))) {
                        return false;
                    }
                }
                catch (IllegalAccessException e) {
                    // An unreadable field counts as a mismatch instead of propagating the
                    // exception.
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static boolean fieldEquals(Object o1, Object o2) {
        if (o1 == o2)
            return true;
        if (o1 == null || o2 == null)
            return false;
        return o1.equals(o2);
    }

    public static int hashCode(Object o) {
        return o == null ? 0 : o.hashCode();
    }

    public static boolean isTattoo() {
        // Any value other than YES or NO, including UNDEFINED, triggers the model check; later
        // calls return the cached answer.
        if (IS_MODEL_TATTOO != IS_MODEL_TATTOO_YES && IS_MODEL_TATTOO != IS_MODEL_TATTO_NO) {
            String buildModel = Build.MODEL;
            String subModel = buildModel.toLowerCase();
            if (StringUtil.isNotEmpty(subModel)) {
                // Case-insensitive substring match, since the model was lowercased.
                if (subModel.indexOf("tattoo") != -1) {
                    IS_MODEL_TATTOO = IS_MODEL_TATTOO_YES;
                    return true;
                }
                else {
                    IS_MODEL_TATTOO = IS_MODEL_TATTO_NO;
                    return false;
                }
            }
            // An empty model string is treated as no match and cached as NO.
            IS_MODEL_TATTOO = IS_MODEL_TATTO_NO;
            return false;
        }
        else {
            if (IS_MODEL_TATTOO == IS_MODEL_TATTOO_YES) {
                return true;
            }
            return false;
        }
    }

    public static void showDeletePrevAPK(final Context ctx, int titleStringId, int messageStringId, int cancelStringId, int okStringId, String packageName) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // If the package is not installed, getPackageInfo throws NameNotFoundException and no
            // dialog is shown.
            final Uri packageURI = Uri.parse("package:" + pi.packageName);

            DialogHelper.show2ButtonDialog(ctx, messageStringId, titleStringId, okStringId, cancelStringId, new DialogAction() {
                @Override
                public void doAction() {
                    // Runs only when the OK button is pressed; ACTION_DELETE with a package: URI
                    // asks the system to uninstall that package.
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                    ctx.startActivity(uninstallIntent);
                }
            }, null);
        }
        catch (PackageManager.NameNotFoundException e) {
        }
        catch (Exception e) {
        }
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isUsingChinese() {
        String lang = Locale.getDefault().getLanguage();
        if (lang == null) {
            return false;
        }
        // Compares only the language code, so zh_CN and zh_TW both count.
        return lang.equals("zh");
    }

    public static boolean isChina() {
        String country = Locale.getDefault().getCountry();
        if (country == null) {
            return false;
        }
        return country.equals("CN");
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to nearest: 10dp at density 1.5
        // gives 15.5, truncated to 15.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 15px at density 1.5 gives 10.5, truncated to 10.
        return (int) (pxValue / scale + 0.5f);
    }
}
