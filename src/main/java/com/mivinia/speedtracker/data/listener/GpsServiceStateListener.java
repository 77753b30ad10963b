/*
 * Receives items on "/service/state" and decodes each map into a GpsServiceState through that
 * model's DataMap constructor, which reads a single int; the only constructor here takes the
 * listener.
 */
package com.mivinia.speedtracker.data.listener;

import com.mivinia.speedtracker.data.listener.model.GpsServiceState;
import com.google.android.gms.wearable.DataMap;

public class GpsServiceStateListener extends BaseDataItemListener<GpsServiceState> {

    private final String PATH = "/service/state";

    public GpsServiceStateListener(DataListener<GpsServiceState> dataListener) {
        super(dataListener);
    }

    @Override
    protected GpsServiceState getDataModel(DataMap data) {
        return new GpsServiceState(data);
    }

    @Override
    public String getDataPath() {
        return PATH;
    }
}
