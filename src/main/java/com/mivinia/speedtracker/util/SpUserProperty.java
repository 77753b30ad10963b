/*
 * Keeps two one-way flags, one for free and one for full, in a private SharedPreferences file.
 * Each reads as false until its save method stores true, and no method here resets it.
 */
package com.mivinia.speedtracker.util;

import android.content.Context;

public class SpUserProperty {
    public static final String SP_NAME = "SpUserProperty";
    public static final String KEY_FREE = "keyFree";
    public static final String KEY_FULL = "keyFull";

    private SpUserProperty() {
    }

    public static boolean isPropertySentForFree(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_FREE, false);
    }

    public static void savePropertySentForFree(Context context) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate read afterwards already sees true.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_FREE, true)
                .apply();
    }

    public static boolean isPropertySentForFull(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_FULL, false);
    }

    public static void savePropertySentForFull(Context context) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_FULL, true)
                .apply();
    }
}
