/*
 * Sleeps without a checked exception, restoring the interrupt flag when interrupted.
 */
package com.solbelor.util;

public class ThreadUtil {

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        }
        catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

}
