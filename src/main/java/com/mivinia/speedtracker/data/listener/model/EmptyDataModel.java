/*
 * Payload-free model for signal-only paths; neither constructor stores any state.
 */
package com.mivinia.speedtracker.data.listener.model;

import com.google.android.gms.wearable.DataMap;

public class EmptyDataModel extends BaseDataModel {

    public EmptyDataModel() {
    }

    public EmptyDataModel(DataMap data) {
        super(data);
    }
}
