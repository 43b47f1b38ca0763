/*
 * Builds and reads the intents that pass a purchase between a game and a separate payment plugin
 * app, and helps install that plugin when it is missing. An item is flattened to a colon-joined,
 * Base64-encoded string for the intent, and a native function produces a token from a time-based
 * key and the item fields. The plugin sends its result back by broadcast, and the receiver
 * recomputes the token to check it. The install helpers show a dialog that opens a store or
 * download page. Successful purchases and offer-wall amounts are reported on background threads
 * unless the build is in paid mode.
 */
package com.solbelor.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.solbelor.rpc.ads.AdsTransport;
import com.solbelor.rpc.exception.RpcException;
import com.solbelor.util.AndroidUtil;
import com.solbelor.util.Base64Util;
import com.solbelor.util.BuildUtil;
import com.solbelor.util.StringUtil;
import com.solbelor.util.SuperUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;

public class PayUtil {
    public static final String PAY_ACTION = "com.solbelor.payment";
    public static final String PAY_ACTION_RETURN = "com.solbelor.payment.return";
    public static final String PAY_ICON = "payment_icon.png";

    // Intent param key
    public static final String PARAM_TYPE = "PARAM_TYPE";
    public static final String PARAM_CONTENT = "PARAM_CONTENT";
    public static final String PARAM_KEY = "PARAM_KEY";
    public static final String PARAM_TOKEN = "PARAM_TOKEN";
    public static final String PARAM_RESULT = "PARAM_RESULT";
    public static final String PARAM_ENABLE_TYPE_ARRAY = "PARAM_ENABLE_TYPE_ARRAY";

    public static final String RECORD_ID = "RECORD_ID";

    // Intent param values
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;
    public static final int RESULT_CANCEL = 3;

    public static final String PAY_APK_NAME = "felpay.apk";

    private static String dialogTitle = "Install Safe Payment";
    private static String dialogDesc = "Please install safe payment plugin before you buying virtual goods.";
    private static String dialogOk = "Install";
    private static String dialogCancel = "Cancel";

    private static BitmapDrawable icon = null;

    /**
     * Static reference to the activity that returnPay finishes after a successful payment; it
     * stays null until setActivity is called, and then no activity is finished.
     */
    public static Activity _activity;

    static {
        // The native library must load before jniEncodeToken can run; if it cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and this class fails to initialize.
        System.loadLibrary("fXs1");
    }

    public static void setActivity(Activity activity) {
        _activity = activity;
    }

    public static Intent getPayIntent(PayItem item) {
        Intent i = new Intent();

        i.putExtra(PARAM_CONTENT, getEncodeContentParam(item));
        i.putExtra(PARAM_TYPE, item.payType);
        i.putExtra(PARAM_ENABLE_TYPE_ARRAY, item.activePayTypes);

        return i;
    }

    /**
     * Rebuilds the item from the encoded content, then reads the intent extras. The pay type
     * defaults to 1 when absent, and activePayTypes is null when the array extra is missing.
     */
    public static PayItem getPayItem(Intent i) throws UnsupportedEncodingException {
        PayItem item = getDecodeItem(i);
        item.payType = i.getIntExtra(PARAM_TYPE, 1);
        item.activePayTypes = i.getIntArrayExtra(PARAM_ENABLE_TYPE_ARRAY);
        return item;
    }

    public static void returnPay(PayItem currentPayItem, Context ctx,
                                 int resultId) {
        returnPay(currentPayItem, ctx, resultId, true);
    }

    /**
     * Broadcasts the result with a fresh key, the current time in milliseconds as a string, and a
     * token derived from that key. A receiver can pass the intent to verifyToken, which decodes
     * the same item and recomputes the token.
     */
    public static void returnPay(PayItem currentPayItem, Context ctx,
                                 int resultId, boolean isFinishContext) {
        Intent i = getPayIntent(currentPayItem);
        i.setAction(PAY_ACTION_RETURN);
        String key = "" + System.currentTimeMillis();
        i.putExtra(PARAM_KEY, key);
        i.putExtra(PARAM_TOKEN, encodeToken(currentPayItem, key));
        i.putExtra(PARAM_RESULT, resultId);
        ctx.sendBroadcast(i);
        // Only a success reports the price and closes the stored activity; failure and cancel just
        // send the broadcast.
        if (resultId == RESULT_SUCCESS) {
            submitPaymentIAP(ctx, currentPayItem.price, currentPayItem.packageName);

            if (_activity != null && isFinishContext) {
                _activity.finish();
            }
        }
    }

    /**
     * Returns false when the key or token is empty. Otherwise it decodes the item from the same
     * intent and compares its freshly computed token with the supplied one. Any field change in
     * the content changes the recomputed token inputs.
     */
    public static boolean verifyToken(Intent i) {
        boolean valid = false;
        String key = i.getStringExtra(PARAM_KEY);
        String token = i.getStringExtra(PARAM_TOKEN);
        try {
            if ((StringUtil.isEmpty(token) || StringUtil.isEmpty(key)) == false) {
                PayItem item = getPayItem(i);
                if (token.equals(encodeToken(item, key))) {
                    valid = true;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return valid;
    }

    public static String encodeToken(PayItem item, String key) {
        // The price is turned into text by float concatenation, so 0.99f becomes "0.99" and 5f
        // becomes "5.0". Both sides must format it the same way for tokens to match.
        return jniEncodeToken(key, item.price + "", item.title, item.desc, item.packageName);
    }

    /**
     * Changes the passed item by replacing its activePayTypes. It then launches the plugin's
     * ChoosePayment activity by explicit component. Any exception, for example when no activity
     * matches, is printed and ignored.
     */
    public static void sendPurchaseIntent(Context ctx, PayItem item) {
        if (ctx == null)
            return;
        try {
            // create checkout
            item.activePayTypes = createPayType();

            Intent i = getPayIntent(item);
            i.setComponent(new ComponentName(BuildUtil.PAYMENT_PACKAGE, BuildUtil.PAYMENT_PACKAGE + ".ChoosePayment"));
            ctx.startActivity(i);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected native static String jniEncodeToken(String key, String price, String title, String desc, String packageName);

    private static int[] createPayType() {
        // addCheckout runs before the active types are read, so the returned array reflects that
        // call.
        PayTypeUtil.addCheckout();
        return PayTypeUtil.getActivePayType();
    }

    /**
     * Joins seven fields with ":" in a fixed order that getDecodeItem reads back by position. For
     * example, package "a.b", title "Gem", desc "x", pid "p1", count 2, price 0.99 and index 0
     * give "a.b:Gem:x:p1:2:0.99:0" before Base64 encoding.
     */
    private static String getEncodeContentParam(PayItem item) {
        StringBuilder sb = new StringBuilder();
        sb.append(item.packageName).append(":").append(item.title).append(":").append(item.desc).append(":")
          .append(item.pid).append(":").append(item.count).append(":").append(item.price)
          .append(":").append(item.index);
        String ret = Base64Util.encode(sb.toString().getBytes());

        return ret;
    }

    private static PayItem getDecodeItem(Intent i) throws UnsupportedEncodingException {
        String encodedContent = i.getStringExtra(PARAM_CONTENT);
        String content = new String(Base64Util.decode(encodedContent));
        PayItem item = new PayItem();

        // Fields are taken by index 0 to 6, matching the order in getEncodeContentParam. Count and
        // index are parsed as int and price as float.
        String[] values = content.split(":");
        item.packageName = values[0];
        item.title = values[1];
        item.desc = values[2];
        item.pid = values[3];
        item.count = Integer.parseInt(values[4]);
        item.price = Float.parseFloat(values[5]);
        item.index = Integer.parseInt(values[6]);

        return item;
    }

    public static int getPayType(Intent i) {
        return i.getIntExtra(PARAM_TYPE, 1);
    }

    // Install payment plugin helpers
    public static boolean detectInstallAPK(Context ctx) {
        boolean isPaymentInstalled = isPaymentInstalled(ctx);
        if (isPaymentInstalled == false) {
            showInstallConfirmDialog(ctx);
        }
        return isPaymentInstalled;
    }

    /**
     * Returns true only when the view intent was started without throwing. An empty or null
     * package name skips everything and returns false.
     */
    public static boolean toDownload(Context ctx, String packageName) {
        boolean start = false;
        if (StringUtil.isNotEmpty(packageName)) {
            Uri uri;
            if (BuildUtil.isAmazonVersion()) {
                String url = "http://www.amazon.com/gp/mas/dl/android?p="
                        + packageName;
                uri = Uri.parse(url);
            } else {
                if (BuildUtil.IS_OWN_SITE) {
                    String pname = BuildUtil.extractPackageName(packageName);
                    uri = Uri.parse("http://www.apps-vendor.example/fgames/" + pname
                            + ".apk");
                } else {
                    String url = "market://details?id=" + packageName;
                    uri = Uri.parse(url);
                }
            }
            try {
                Intent it = new Intent("android.intent.action.VIEW", uri);
                ctx.startActivity(it);
                start = true;
            } catch (Exception ex) {
                start = false;
            }
        }
        return start;
    }

    /**
     * Because the text fields are static, switching them to the Chinese strings lasts for the rest
     * of the process. The icon is reloaded on every call; on an IO error or OutOfMemoryError, any
     * icon from an earlier call stays in place.
     */
    private static void initResource(Context ctx) {
        // If language is china, load china resource
        if (SuperUtil.isChina()) {
            dialogTitle = "安装安全支付";
            dialogDesc = "您需要先安装一个安全支付插件,请点击安装。";
            dialogOk = "安装";
            dialogCancel = "取消";
        }

        // Load icon from assets folder
        try {
            InputStream is = ctx.getAssets().open(PAY_ICON);
            icon = new BitmapDrawable(BitmapFactory.decodeStream(is));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Resources are loaded first so the builder gets the localized text and optional icon. Only
     * the positive button acts, by opening the download page for the payment package, while the
     * cancel button just dismisses the dialog.
     */
    public static void showInstallConfirmDialog(final Context ctx) {
        initResource(ctx);

        AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
        if (icon != null) {
            dialog.setIcon(icon);
        }
        dialog.setTitle(dialogTitle);
        dialog.setMessage(dialogDesc);
        dialog.setPositiveButton(dialogOk, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toDownload(ctx, BuildUtil.PAYMENT_PACKAGE);
            }
        });
        dialog.setNegativeButton(dialogCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    /**
     * Copies the bundled APK to temp.apk in the app cache dir and changes its file mode so the
     * package installer can read it. It then opens the package-archive viewer on that file.
     * FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an activity.
     */
    private static void installFromLocal(Context ctx) {
        File cacheDir = ctx.getCacheDir();
        String cachePath = cacheDir.getAbsolutePath() + "/temp.apk";
        retrieveApkFromAssets(ctx, PAY_APK_NAME, cachePath);
        chmod("777", cachePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + cachePath),
                "application/vnd.android.package-archive");
        ctx.startActivity(intent);
    }

    public static void chmod(String permission, String path) {
        try {
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            // exec starts the chmod process and returns without waiting for it; only a failure to
            // start it reaches the catch.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans every installed package and matches the payment package name case-insensitively,
     * stopping at the first hit.
     */
    public static boolean isPaymentInstalled(Context ctx) {
        boolean installed = false;

        PackageManager manager = ctx.getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            if (pI.packageName.equalsIgnoreCase(BuildUtil.PAYMENT_PACKAGE)) {
                installed = true;
                break;
            }
        }

        return installed;
    }

    /**
     * Streams the asset into the target path in 1024-byte chunks until read returns -1 at end of
     * stream. It returns true only when the whole copy and both closes finish without an
     * IOException.
     */
    private static boolean retrieveApkFromAssets(Context context,
                                                 String fileName, String path) {
        boolean bRet = false;

        try {
            InputStream is = context.getAssets().open(fileName);

            File file = new File(path);
            file.createNewFile();

            FileOutputStream fos = new FileOutputStream(file);

            byte[] temp = new byte[1024];
            int i = 0;
            while ((i = is.read(temp)) > 0) {
                fos.write(temp, 0, i);
            }

            fos.close();
            is.close();

            bRet = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bRet;
    }

    /**
     * Does nothing in paid mode. Otherwise it runs the RPC on a new thread so the caller does not
     * block, and falls back to the app's own package name when packageName is empty. It sends the
     * device ID, display language, country and the amount, and RpcException is only printed.
     */
    public static void submitPaymentOfferWall(final Context ctx, final int number, final String packageName) {
        if (!BuildUtil.isPaidMode()) {
            Thread t = new Thread() {
                public void run() {
                    try {
                        String language = Locale.getDefault().getDisplayLanguage();
                        String country = Locale.getDefault().getCountry();
                        if (StringUtil.isEmpty(packageName)) {
                            AdsTransport.INSTANCE.submitPaymentOfferWall(ctx.getPackageName(), AndroidUtil
                                    .getAndroidUniqueID(ctx), language, country, number);
                        } else {
                            AdsTransport.INSTANCE.submitPaymentOfferWall(packageName, AndroidUtil
                                    .getAndroidUniqueID(ctx), language, country, number);
                        }
                    } catch (RpcException e) {
                        e.printStackTrace();
                    }
                }
            };
            t.start();
        }
    }

    /**
     * Works like submitPaymentOfferWall but reports a float purchase price through the IAP call;
     * returnPay calls it with the item's price after a successful payment.
     */
    public static void submitPaymentIAP(final Context ctx, final float number, final String packageName) {
        if (!BuildUtil.isPaidMode()) {
            Thread t = new Thread() {
                public void run() {
                    try {
                        String language = Locale.getDefault().getDisplayLanguage();
                        String country = Locale.getDefault().getCountry();
                        if (StringUtil.isEmpty(packageName)) {
                            AdsTransport.INSTANCE.submitPaymentIAP(ctx.getPackageName(), AndroidUtil
                                    .getAndroidUniqueID(ctx), language, country, number);
                        } else {
                            AdsTransport.INSTANCE.submitPaymentIAP(packageName, AndroidUtil
                                    .getAndroidUniqueID(ctx), language, country, number);
                        }
                    } catch (RpcException e) {
                        e.printStackTrace();
                    }
                }
            };
            t.start();
        }
    }
}
