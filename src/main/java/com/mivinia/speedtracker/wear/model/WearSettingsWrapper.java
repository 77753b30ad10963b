/*
 * Packs the speed unit, the maximum scale value, the show-marks flag and the free-version flag
 * into a Wear DataMap for the watch side. The Settings object is kept by reference and read only
 * when getDataMap is called, not when the wrapper is built.
 */
package com.mivinia.speedtracker.wear.model;

import com.mivinia.speedtracker.entity.Settings;
import com.mivinia.speedtracker.entity.SpeedUnit;
import com.google.android.gms.wearable.DataMap;

public class WearSettingsWrapper {
    /**
     * Public keys so the reading side looks up the same names the map is written with.
     */
    public static final String KEY_SPEED_UNIT = "KEY_SPEED_UNIT";
    public static final String KEY_MAX_SPEED_VALUE = "KEY_MAX_SPEED_VALUE";
    public static final String KEY_SHOW_MARKS = "KEY_SHOW_MARKS";
    public static final String KEY_IS_FREE_VERSION = "KEY_IS_FREE_VERSION";

    private Settings settings;
    private boolean  isFreeAppVersion;

    public WearSettingsWrapper(final Settings settings, boolean isFreeAppVersion) {
        this.settings = settings;
        this.isFreeAppVersion = isFreeAppVersion;
    }

    public DataMap getDataMap() {
        DataMap result = new DataMap();

        result.putInt(KEY_SPEED_UNIT, convertUnit(settings.getSpeedUnit()));
        result.putInt(KEY_MAX_SPEED_VALUE, settings.getMaxScaleValue());
        result.putBoolean(KEY_SHOW_MARKS, settings.isNeedShowMarks());
        result.putBoolean(KEY_IS_FREE_VERSION, isFreeAppVersion);

        return result;
    }

    /**
     * Units travel as integers: mph is 0, kph is 1 and every other unit, kmph included, is 2, so
     * any change here has to match the side that reads KEY_SPEED_UNIT.
     */
    private int convertUnit(SpeedUnit unit) {
        switch (unit) {
            case mph : return 0;
            case kph: return 1;
            default: return 2;
        }
    }
}
