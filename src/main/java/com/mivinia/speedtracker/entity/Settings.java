/*
 * Wraps the default shared preferences, reading the app settings under keys and defaults taken
 * from resources and turning the stored integers into units and flags. One instance is built on
 * first use from that caller's context, and later contexts are ignored. It also stores a partial
 * settings update received as WearSettings, along with the GPS service and signal states, which
 * the getters rebuild as model objects with fixed defaults.
 */
package com.mivinia.speedtracker.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.data.listener.model.GpsServiceState;
import com.mivinia.speedtracker.data.listener.model.GpsSignalStatus;
import com.mivinia.speedtracker.data.listener.model.WearSettings;

/**
 * Keeps track of the application preferences.
 */
public class Settings
{
    private static Settings instance;
    private SharedPreferences preferences;
    
    private final String keyUnit;
    private final int keyUnitDefault;

    private final String keyOrientation;
    private final int keyOrientationDefault;

    private final String keyAutomaticStopDetection;
    private final int keyAutomaticStopDetectionDefault;

    private final String keyShowMarks;
    private final int keyShowMarksDefault;

    private final String keyScaleMaxSpeed;
    private final int keyScaleMaxSpeedDefault;

    private final String keyMapMode;
    private final int keyMapModeDefault;

    public static Settings GetInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (Settings.class)
            {
                if (instance == null)
                {
                    instance = new Settings(context);
                }
            }
        }
        return instance;
    }
    
    /**
     * Resolves every key and default once, so later reads never touch resources and keep these
     * values for the life of the singleton.
     */
    private Settings(Context context)
    {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Resources resources = context.getResources();
        keyUnit = resources.getString(R.string.setting_unit_pref_key);
        keyUnitDefault = resources.getInteger(R.integer.setting_unit_default_value);
        
        keyOrientation = context.getString(R.string.setting_orientation_pref_key);
        keyOrientationDefault = resources.getInteger(R.integer.setting_orientation_default_value);

        keyAutomaticStopDetection = context.getString(R.string.setting_automatic_stop_detection_pref_key);
        keyAutomaticStopDetectionDefault = resources.getInteger(R.integer.setting_automatic_stop_detection_default_value);

        keyShowMarks = context.getString(R.string.setting_show_max_and_avg_marks_pref_key);
        keyShowMarksDefault = resources.getInteger(R.integer.setting_show_max_and_avg_marks_default_value);

        keyScaleMaxSpeed = context.getString(R.string.setting_scale_pref_key);
        keyScaleMaxSpeedDefault = resources.getInteger(R.integer.setting_scale_default_value);

        keyMapMode = context.getString(R.string.setting_map_mode_pref_key);
        keyMapModeDefault = resources.getInteger(R.integer.setting_map_mode_default_value);
    }
    
    /**
     * commit writes synchronously, so the value is persisted when this returns, unlike the apply
     * used by the setters below.
     */
    public void SaveRawData(String key, int data)
    {
        preferences.edit().putInt(key, data).commit();
    }
    
    public int ReadRawData(String key, int defaultValue)
    {
        return preferences.getInt(key, defaultValue);
    }
    
    /**
     * A stored 0 gives mph and 1 gives kph; 2 or any other value falls back to kmph.
     */
    public SpeedUnit getSpeedUnit()
    {
        int unitId = preferences.getInt(keyUnit, keyUnitDefault);
        switch (unitId)
        {
        case 0:
            return SpeedUnit.mph;

        case 1:
            return SpeedUnit.kph;

        default:
            return SpeedUnit.kmph;
        }
    }

    /**
     * Only 0 means portrait; any other stored value counts as not portrait.
     */
    public boolean IsPortraitOrientation()
    {
        int orientid = preferences.getInt(keyOrientation, keyOrientationDefault);
        return (orientid == 0);
    }

    /**
     * Enabled is stored as 0 and disabled as any other value, the reverse of the usual boolean
     * mapping.
     */
    public boolean IsEnableAutostopDetection()
    {
        int autoStopValue = preferences.getInt(keyAutomaticStopDetection, keyAutomaticStopDetectionDefault);
        return (autoStopValue == 0);
    }

    /**
     * Same inverted mapping: 0 means the maximum and average marks are shown.
     */
    public boolean isNeedShowMarks()
    {
        int autoStopValue = preferences.getInt(keyShowMarks, keyShowMarksDefault);
        return (autoStopValue == 0);
    }

    /**
     * Returns the stored scale maximum unchanged; updateSettings writes it straight from the
     * update.
     */
    public int getMaxScaleValue()
    {
        return preferences.getInt(keyScaleMaxSpeed, keyScaleMaxSpeedDefault);
    }

    public int GetMapMode()
    {
        return preferences.getInt(keyMapMode, keyMapModeDefault);
    }

    // The watch keeps the phone's settings and tracking state it is sent.
    private static final String KEY_GPS_SERVICE_STATE = "KEY_GPS_SERVICE_STATE";
    private static final String KEY_GPS_SIGNAL_STATUS = "KEY_GPS_SIGNAL_STATUS";
    private static final String KEY_IS_FREE_VERSION = "KEY_IS_FREE_VERSION";

    /**
     * Writes only the fields the update carries, so absent ones keep their stored values, and
     * applies them in one asynchronous batch.
     */
    public void updateSettings(WearSettings settings)
    {
        SharedPreferences.Editor editor = preferences.edit();
        if (settings.isContainsSpeedUnit())
        {
            // Stored as getSpeedUnit reads it back: 0 mph, 1 kph, 2 kmph.
            SpeedUnit unit = settings.getSpeedUnit();
            editor.putInt(keyUnit, unit == SpeedUnit.mph ? 0 : unit == SpeedUnit.kph ? 1 : 2);
        }
        // Shown is written as 0 and hidden as 1, so that isNeedShowMarks reads it back correctly.
        if (settings.isContainsShowMarks())
            editor.putInt(keyShowMarks, settings.isShowMarks() ? 0 : 1);
        if (settings.isContainsMaxSpeedValue())
            editor.putInt(keyScaleMaxSpeed, settings.getMaxSpeedValue());
        if (settings.isContainsAppVersionFlag())
            editor.putBoolean(KEY_IS_FREE_VERSION, settings.isFreeAppVersion());
        editor.apply();
    }

    public boolean isFreeAppVersion()
    {
        // Counts as free until an update has stored the flag.
        return preferences.getBoolean(KEY_IS_FREE_VERSION, true);
    }

    /**
     * Each call builds a new state object from the stored int.
     */
    public GpsServiceState getGpsServiceState()
    {
        return new GpsServiceState(preferences.getInt(KEY_GPS_SERVICE_STATE, GpsServiceState.DEFAULT));
    }

    public void setGpsServiceState(int state)
    {
        preferences.edit().putInt(KEY_GPS_SERVICE_STATE, state).apply();
    }

    public GpsSignalStatus getGpsSignalStatus()
    {
        return new GpsSignalStatus(preferences.getInt(KEY_GPS_SIGNAL_STATUS, GpsSignalStatus.OFF));
    }

    public void setGpsSignalStatus(int status)
    {
        preferences.edit().putInt(KEY_GPS_SIGNAL_STATUS, status).apply();
    }
}
