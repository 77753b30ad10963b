/*
 * Persists one integer flag under a fixed key in the default SharedPreferences. The constructor
 * must run before either accessor, since it fills the static preference and editor fields they
 * use, and each new instance replaces them for all instances. Reads default to 0, and writes
 * commit synchronously.
 */
package com.mivinia.adsother;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class Settings {

    private static SharedPreferences settings;
    private static SharedPreferences.Editor edit;
    private final static String ServiceStatus = "showFullAds_422.awd12das";

    protected Settings(Context context) {
        settings = PreferenceManager.getDefaultSharedPreferences(context);
        edit = settings.edit();
    }

    protected int getShowFullAds() {
        return settings.getInt(ServiceStatus, 0);
    }

    protected void setShowFullAds(int val) {
        edit.putInt(ServiceStatus, val);
        edit.commit();
    }
}
