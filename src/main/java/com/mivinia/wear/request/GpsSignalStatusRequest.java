/*
 * Urgent put at /signal/status carrying the GpsSignalStatusRequestModel's DataMap. An optional
 * send-time stamp makes a repeated status count as a change.
 */
package com.mivinia.wear.request;

import com.mivinia.wear.request.model.GpsSignalStatusRequestModel;

/**
 * Request with getter on '/signal/status' path.
 */
public class GpsSignalStatusRequest extends BaseDataItemRequest<GpsSignalStatusRequestModel> {
    private final String PATH = "/signal/status";

    public GpsSignalStatusRequest(GpsSignalStatusRequestModel model) {
        super(model);
        setUrgent();
    }

    public GpsSignalStatusRequest(GpsSignalStatusRequestModel model, boolean addTimestamp) {
        super(model, addTimestamp);
        setUrgent();
    }

    @Override
    protected String getPath() {
        return PATH;
    }
}
