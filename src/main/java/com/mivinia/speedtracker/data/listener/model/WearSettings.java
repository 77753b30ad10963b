/*
 * Lazy view over a settings DataMap: it keeps the map reference and reads the key again on every
 * getter call. Each getter has an isContains check because absent keys return 0 or false.
 * getSpeedUnit translates the int speed-unit code into a SpeedUnit value.
 */
package com.mivinia.speedtracker.data.listener.model;

import com.mivinia.speedtracker.entity.SpeedUnit;
import com.google.android.gms.wearable.DataMap;

public class WearSettings extends BaseDataModel {

    private DataMap dataMap;

    private final String KEY_SPEED_UNIT = "KEY_SPEED_UNIT";
    private final String KEY_SHOW_MARKS = "KEY_SHOW_MARKS";
    private final String KEY_MAX_SPEED_VALUE = "KEY_MAX_SPEED_VALUE";
    private final String KEY_IS_FREE_VERSION = "KEY_IS_FREE_VERSION";

    /**
     * The map must not be null; nothing is read until an accessor runs.
     */
    public WearSettings(DataMap data) {
        this.dataMap = data;
    }

    public boolean isContainsSpeedUnit() {
        return dataMap.containsKey(KEY_SPEED_UNIT);
    }

    public SpeedUnit getSpeedUnit() {
        int data = dataMap.getInt(KEY_SPEED_UNIT);

        // Code 0 gives mph and 1 gives kph; any other value, such as 2 or -1, gives kmph, while a
        // missing key reads as 0 and so gives mph.
        switch (data) {
            case 0:
                return SpeedUnit.mph;
            case 1:
                return SpeedUnit.kph;
            default:
                return SpeedUnit.kmph;
        }
    }

    public boolean isContainsShowMarks() {
        return dataMap.containsKey(KEY_SHOW_MARKS);
    }

    public boolean isShowMarks() {
        return dataMap.getBoolean(KEY_SHOW_MARKS);
    }

    public boolean isContainsMaxSpeedValue() {
        return dataMap.containsKey(KEY_MAX_SPEED_VALUE);
    }

    public int getMaxSpeedValue() {
        return dataMap.getInt(KEY_MAX_SPEED_VALUE);
    }

    public boolean isContainsAppVersionFlag() {
        return dataMap.containsKey(KEY_IS_FREE_VERSION);
    }

    public boolean isFreeAppVersion() {
        return dataMap.getBoolean(KEY_IS_FREE_VERSION);
    }
}
