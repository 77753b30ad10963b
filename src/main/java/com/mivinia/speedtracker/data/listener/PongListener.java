/*
 * Treats the "/pong" path as a bare signal: each item becomes a fresh EmptyDataModel whatever the
 * map holds, and the no-argument constructor leaves delivery off until setDataListener is called.
 */
package com.mivinia.speedtracker.data.listener;

import com.mivinia.speedtracker.data.listener.model.EmptyDataModel;
import com.google.android.gms.wearable.DataMap;

public class PongListener extends BaseDataItemListener<EmptyDataModel> {

    private final String PATH = "/pong";

    public PongListener() {
    }

    public PongListener(DataListener<EmptyDataModel> dataListener) {
        super(dataListener);
    }

    @Override
    protected EmptyDataModel getDataModel(DataMap data) {
        return new EmptyDataModel();
    }

    @Override
    public String getDataPath() {
        return PATH;
    }
}
