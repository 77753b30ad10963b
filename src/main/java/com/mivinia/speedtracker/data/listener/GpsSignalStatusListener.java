/*
 * Receives items on "/signal/status" and decodes each map into a GpsSignalStatus holding one int
 * code (OFF, SEARCH or FIX); the only constructor here takes the listener.
 */
package com.mivinia.speedtracker.data.listener;

import com.mivinia.speedtracker.data.listener.model.GpsSignalStatus;
import com.google.android.gms.wearable.DataMap;

public class GpsSignalStatusListener extends BaseDataItemListener<GpsSignalStatus> {

    private final String PATH = "/signal/status";

    public GpsSignalStatusListener(DataListener<GpsSignalStatus> dataListener) {
        super(dataListener);
    }

    @Override
    protected GpsSignalStatus getDataModel(DataMap data) {
        return new GpsSignalStatus(data);
    }

    @Override
    public String getDataPath() {
        return PATH;
    }
}
