package com.mivinia.speedtracker.data.listener;

import com.mivinia.speedtracker.data.listener.model.BaseDataModel;

/**
 * Receives the model a BaseDataItemListener builds from a DataItem.
 */
public interface DataListener<M extends BaseDataModel> {
    void onReceived(M model);
}
