/*
 * Keeps a global table of enabled payment methods: each add method sets the slot of one type to 1,
 * and callers read the whole table back.
 */
package com.solbelor.pay;

public class PayTypeUtil {
    public static final int TYPE_CHECKOUT = 0;
    public static final int TYPE_PAYPAL = 1;
    public static final int TYPE_ALIPAY = 2;
    public static final int TYPE_MM = 3;
    public static final int TYPE_CM = 4;
    public static final int TYPE_APPCHINA = 5;
    /**
     * Seven slots while only indices 0 to 5 have constants; 1 means enabled, 0 disabled.
     */
    private static int[] _activePayType = new int[7];
    static {
        // New Java arrays are already zero-filled; this loop makes the all-disabled start
        // explicit.
        for (int i = 0; i < _activePayType.length; i++) {
            _activePayType[i] = 0;
        }
    }

    public static void addCheckout() {
        _activePayType[TYPE_CHECKOUT] = 1;
    }

    public static void addPaypal() {
        _activePayType[TYPE_PAYPAL] = 1;
    }

    public static void addAlipay() {
        _activePayType[TYPE_ALIPAY] = 1;
    }

    public static void addMM() {
        _activePayType[TYPE_MM] = 1;
    }

    public static void addCM() {
        _activePayType[TYPE_CM] = 1;
    }

    public static void addAppChina() {
        _activePayType[TYPE_APPCHINA] = 1;
    }

    /**
     * Returns the live array, not a copy, so a caller's writes change the shared flags.
     */
    public static int[] getActivePayType() {
        return _activePayType;
    }
}
