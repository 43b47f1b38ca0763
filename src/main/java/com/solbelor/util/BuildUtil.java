package com.solbelor.util;

public class BuildUtil {
    public static final String PAYMENT_PACKAGE = "com.solbelor.payment";

    // true where the game is given out from the own site instead of a market
    public static boolean IS_OWN_SITE = false;

    public static final String BUILD_TYPE_GOOGLE = "google";
    public static final String BUILD_TYPE_AMAZON = "amazon";
    // this build's type (compared with == in BuildInfo)
    public static final String BUILD_TYPE_DEFAULT = BUILD_TYPE_GOOGLE;

    public static boolean isAmazonVersion() {
        return BUILD_TYPE_DEFAULT == BUILD_TYPE_AMAZON;
    }

    // free build: offer-wall and IAP payments are reported
    public static boolean isPaidMode() {
        return false;
    }

    // "com.solbelor.payment" -> "payment", the apk's name on the own site
    public static String extractPackageName(String packageName) {
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }
}
