/*
 * Base for outgoing Data Layer items. Each constructor copies the model's DataMap into a
 * PutDataMapRequest at the subclass's getPath(), optionally stamped with the current time.
 * getPutDataRequest then yields the PutDataRequest that HandWearApiClient sends.
 */
package com.mivinia.wear.request;

import com.mivinia.wear.request.model.BaseDataItemRequestModel;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;

public abstract class BaseDataItemRequest<M extends BaseDataItemRequestModel> {
    protected final String KEY_TIMESTAMP = "timestamp";

    protected PutDataMapRequest putDataMapRequest;

    /**
     * Construct DataItem request with specified data.
     */
    public BaseDataItemRequest(M model) {
        // getPath() runs before subclass fields are assigned; subclasses return a constant-valued
        // final field, so the path is already set.
        putDataMapRequest = PutDataMapRequest.create(getPath());
        putDataMapRequest.getDataMap().putAll(model.getDataMap());
    }

    /**
     * Construct DataItem request with optional timestamp.
     * @param addTimestamp - if true then will be added timestamp to data.
     */
    public BaseDataItemRequest(M model, boolean addTimestamp) {
        DataMap dataMap = model.getDataMap();
        if (addTimestamp) {
            // Written into the map the model returns, overriding any model entry named timestamp;
            // a fresh value makes repeated puts of the same data differ, so the Data Layer still
            // reports a change.
            dataMap.putLong(KEY_TIMESTAMP, System.currentTimeMillis());
        }

        putDataMapRequest = PutDataMapRequest.create(getPath());
        putDataMapRequest.getDataMap().putAll(dataMap);
    }

    public PutDataRequest getPutDataRequest() {
        // Reflects the urgency set before this call; subclasses set it in their constructors.
        return putDataMapRequest.asPutDataRequest();
    }

    protected abstract String getPath();

    public void setUrgent() {
        putDataMapRequest.setUrgent();
    }

}
