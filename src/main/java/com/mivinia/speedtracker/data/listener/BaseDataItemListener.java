/*
 * Base for path-specific receivers: a subclass names its path and converts a DataMap into its
 * model, and onDataChanged hands that model to the attached DataListener.
 */
package com.mivinia.speedtracker.data.listener;

import android.util.Log;

import com.mivinia.speedtracker.data.listener.model.BaseDataModel;
import com.google.android.gms.wearable.DataMap;

public abstract class BaseDataItemListener<M extends BaseDataModel> {

    private static final String TAG = "BaseDataItemListener";

    protected DataListener<M> dataListener;

    public BaseDataItemListener() {}

    public BaseDataItemListener(DataListener<M> dataListener) {
        this.dataListener = dataListener;
    }

    public void onDataChanged(DataMap data) {
        Log.d(TAG, "onDataChanged() called with: data = [" + data + "]");

        // With no listener attached, the map is only logged; getDataModel is not called, so no
        // model is built.
        if (dataListener != null) {
            dataListener.onReceived(getDataModel(data));
        }
    }

    protected abstract M getDataModel(DataMap data);

    public abstract String getDataPath();

    public void setDataListener(DataListener<M> dataListener) {
        this.dataListener = dataListener;
    }
}
