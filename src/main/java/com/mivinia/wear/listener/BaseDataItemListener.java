/*
 * Base for path-bound receivers. HandWearApiClient calls onDataChanged for items whose path equals
 * getDataPath(); the subclass turns the DataMap into a model, and the model is handed to the
 * attached DataListener.
 */
package com.mivinia.wear.listener;

import com.mivinia.speedtracker.data.listener.model.BaseDataModel;
import com.google.android.gms.wearable.DataMap;

public abstract class BaseDataItemListener<M extends BaseDataModel> {

    protected DataListener<M> dataListener;

    public BaseDataItemListener() {
    }

    public BaseDataItemListener(DataListener<M> dataListener) {
        this.dataListener = dataListener;
    }

    public void onDataChanged(DataMap dataMap) {
        // With no DataListener attached, the event is dropped and getDataModel is never called.
        if (dataListener != null) {
            dataListener.onReceived(getDataModel(dataMap));
        }
    }

    /**
     * Path of the DataItems handled by this listener.
     */
    public abstract String getDataPath();

    protected abstract M getDataModel(DataMap dataMap);

    public void setDataListener(DataListener<M> dataListener) {
        this.dataListener = dataListener;
    }

}
