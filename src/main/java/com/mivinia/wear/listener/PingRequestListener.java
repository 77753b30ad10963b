/*
 * Matches /ping items and forwards each one to the DataListener with a null model, so only the
 * arrival of a ping carries meaning.
 */
package com.mivinia.wear.listener;

import com.mivinia.speedtracker.data.listener.model.BaseDataModel;
import com.google.android.gms.wearable.DataMap;

/**
 * Listener on '/ping' path; carries no data model.
 */
public class PingRequestListener extends BaseDataItemListener<BaseDataModel> {
    private final String PATH = "/ping";

    public PingRequestListener() {
    }

    public PingRequestListener(DataListener<BaseDataModel> dataListener) {
        super(dataListener);
    }

    @Override
    protected BaseDataModel getDataModel(DataMap dataMap) {
        // Receivers of this listener's events must not dereference the model they get.
        return null;
    }

    @Override
    public String getDataPath() {
        return PATH;
    }

}
