/*
 * Urgent put at /service/state carrying the GpsServiceStateRequestModel's DataMap. It can be
 * stamped with the send time, so an unchanged state still produces a new item.
 */
package com.mivinia.wear.request;

import com.mivinia.wear.request.model.GpsServiceStateRequestModel;

/**
 * Request with getter on '/service/state' path.
 */
public class GpsServiceStateRequest extends BaseDataItemRequest<GpsServiceStateRequestModel> {
    private final String PATH = "/service/state";

    public GpsServiceStateRequest(GpsServiceStateRequestModel model) {
        super(model);
        setUrgent();
    }

    public GpsServiceStateRequest(GpsServiceStateRequestModel model, boolean addTimestamp) {
        super(model, addTimestamp);
        setUrgent();
    }

    @Override
    protected String getPath() {
        return PATH;
    }
}
