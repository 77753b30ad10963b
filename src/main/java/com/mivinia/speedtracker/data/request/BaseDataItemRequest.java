package com.mivinia.speedtracker.data.request;

import com.mivinia.speedtracker.data.request.model.BaseDataItemRequestModel;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;

/**
 * Abstract class that represents a base item data request for Data API
 *
 * @param <M> model that provides the request data
 */
public abstract class BaseDataItemRequest<M extends BaseDataItemRequestModel> {
    /**
     * The map that store send data
     */
    protected PutDataMapRequest putDataMapRequest;

    /**
     * Key under which the optional send time is stored. A model map entry with the same key is
     * overwritten by that time.
     */
    protected final String KEY_TIMESTAMP = "timestamp";

    /**
     * getPath() runs here, before subclass fields are initialized, so implementations must return
     * a value that does not depend on constructor-set state.
     */
    public BaseDataItemRequest(M model) {
        putDataMapRequest = PutDataMapRequest.create(getPath());
        final DataMap map = model.createDataMap();
        putDataMapRequest.getDataMap().putAll(map);
    }

    public BaseDataItemRequest(M model, boolean withTimestamp) {
        final DataMap map = model.createDataMap();
        // Stamping the send time makes repeated requests with identical model data differ in
        // content. Without it the Data API may see them as unchanged.
        if (withTimestamp) {
            map.putLong(KEY_TIMESTAMP, System.currentTimeMillis());
        }
        putDataMapRequest = PutDataMapRequest.create(getPath());
        putDataMapRequest.getDataMap().putAll(map);
    }

    /**
     * Get path for data item
     *
     * @return data item path
     */
    protected abstract String getPath();

    /**
     * Builds a fresh PutDataRequest from the current map on each call.
     */
    public PutDataRequest getPutDataRequest() {
        return putDataMapRequest.asPutDataRequest();
    }

    public void setUrgent() {
        putDataMapRequest.setUrgent();
    }
}
