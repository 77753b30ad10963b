/*
 * Wraps a SignalStatus and sends its integer value under one fixed key in a DataMap.
 */
package com.mivinia.wear.request.model;

import com.mivinia.gpstracker.SignalStatus;
import com.google.android.gms.wearable.DataMap;

public class GpsSignalStatusRequestModel extends BaseDataItemRequestModel {
    private final String KEY_GPS_SIGNAL_STATUS = "KEY_GPS_SIGNAL_STATUS";
    private int gpsSignalStatus;

    public GpsSignalStatusRequestModel(final SignalStatus gpsSignalStatus){
        // The int is read out here, so a null status fails in the constructor, and later changes
        // to the status object do not reach getDataMap.
        this.gpsSignalStatus = gpsSignalStatus.getValue();
    }

    @Override
    public DataMap getDataMap() {
        DataMap dataMap = new DataMap();
        dataMap.putInt(KEY_GPS_SIGNAL_STATUS, gpsSignalStatus);
        return dataMap;
    }
}
