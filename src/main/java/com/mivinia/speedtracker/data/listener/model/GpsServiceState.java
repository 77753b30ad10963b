/*
 * Holds one int service-state code, built either directly or from a DataMap under
 * KEY_GPS_SERVICE_STATE, and can be changed later through the setter.
 */
package com.mivinia.speedtracker.data.listener.model;

import com.google.android.gms.wearable.DataMap;

public class GpsServiceState extends BaseDataModel {

    /**
     * DEFAULT is 0, the value DataMap.getInt returns for a missing key, so an absent entry decodes
     * as DEFAULT.
     */
    public static final int DEFAULT = 0;
    public static final int RECORD = 1;
    public static final int PAUSE = 2;
    public static final int STOP = 3;

    private final String KEY_GPS_SERVICE_STATE = "KEY_GPS_SERVICE_STATE";

    private int gpsServiceState;

    public GpsServiceState(int gpsServiceState) {
        this.gpsServiceState = gpsServiceState;
    }

    public GpsServiceState(DataMap data) {
        super(data);
        gpsServiceState = data.getInt(KEY_GPS_SERVICE_STATE);
    }

    public int getGpsServiceState() {
        return gpsServiceState;
    }

    public void setGpsServiceState(int gpsServiceState) {
        this.gpsServiceState = gpsServiceState;
    }
}
