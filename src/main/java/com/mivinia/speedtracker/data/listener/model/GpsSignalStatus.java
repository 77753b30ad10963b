/*
 * Wraps one int GPS signal code, created directly or read from a DataMap under
 * KEY_GPS_SIGNAL_STATUS; any int is accepted without a check.
 */
package com.mivinia.speedtracker.data.listener.model;

import com.google.android.gms.wearable.DataMap;

public class GpsSignalStatus extends BaseDataModel {

    /**
     * OFF is 0, so a map that lacks the key decodes as OFF because getInt falls back to 0.
     */
    public static final int OFF = 0;
    public static final int SEARCH = 1;
    public static final int FIX = 2;

    private final String KEY_GPS_SIGNAL_STATUS = "KEY_GPS_SIGNAL_STATUS";

    private int gpsSignalStatus;

    public GpsSignalStatus(int gpsSignalStatus) {
        this.gpsSignalStatus = gpsSignalStatus;
    }

    public GpsSignalStatus(DataMap data) {
        super(data);
        gpsSignalStatus = data.getInt(KEY_GPS_SIGNAL_STATUS);
    }

    public int getGpsSignalStatus() {
        return gpsSignalStatus;
    }

    public void setGpsSignalStatus(int gpsSignalStatus) {
        this.gpsSignalStatus = gpsSignalStatus;
    }
}
