/*
 * Forwards error, debug and warning messages to android.util.Log, dropping them whenever
 * BuyConfig.DEBUG is false.
 */
package com.vallarel.libs.billing;

import android.util.Log;

public class Logs {
	
	public static void e(String tag, String message) {
        // Read per call, so changing DEBUG at runtime applies to later messages.
        if (BuyConfig.DEBUG) {
            Log.e(tag, message);
        }
    }

    public static void d(String tag, String message) {
        if (BuyConfig.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (BuyConfig.DEBUG) {
            Log.w(tag, message);
        }
    }
}
