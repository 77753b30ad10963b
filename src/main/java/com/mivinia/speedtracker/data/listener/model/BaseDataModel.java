/*
 * Common parent of decoded payloads; its DataMap constructor reads nothing.
 */
package com.mivinia.speedtracker.data.listener.model;

import com.google.android.gms.wearable.DataMap;

public abstract class BaseDataModel {

    public BaseDataModel() {}

    public BaseDataModel(DataMap data) {}
}
