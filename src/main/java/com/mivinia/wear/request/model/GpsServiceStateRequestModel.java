/*
 * Wraps a ServiceState and sends its integer value under one fixed key in a DataMap.
 */
package com.mivinia.wear.request.model;

import com.mivinia.gpstracker.ServiceState;
import com.google.android.gms.wearable.DataMap;

public class GpsServiceStateRequestModel extends BaseDataItemRequestModel {
    private final String KEY_GPS_SERVICE_STATE = "KEY_GPS_SERVICE_STATE";
    private ServiceState serviceState;

    public GpsServiceStateRequestModel(final ServiceState serviceState){
        // Only the reference is stored, so the state's value is read when getDataMap runs, and a
        // null state fails there rather than in the constructor.
        this.serviceState = serviceState;
    }

    @Override
    public DataMap getDataMap() {
        DataMap dataMap = new DataMap();
        dataMap.putInt(KEY_GPS_SERVICE_STATE, serviceState.getValue());
        return dataMap;
    }
}
