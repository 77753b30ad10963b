package com.mivinia.gpstracker;

import android.util.Log;

/**
 * Log output of the tracking library.
 */
public class Logs {
	private static final String TAG = "gpstracker";

	public static void print(String message) {
		Log.d(TAG, message);
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}
}
