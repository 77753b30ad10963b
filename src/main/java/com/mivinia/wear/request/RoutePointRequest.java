/*
 * Urgent put at /route carrying one RoutePointRequestModel's DataMap. With addTimestamp the send
 * time is added under timestamp.
 */
package com.mivinia.wear.request;

import com.mivinia.wear.request.model.RoutePointRequestModel;

/**
 * Request with getter on '/route' path.
 */
public class RoutePointRequest extends BaseDataItemRequest<RoutePointRequestModel> {
    private final String PATH = "/route";

    public RoutePointRequest(RoutePointRequestModel model) {
        super(model);
        setUrgent();
    }

    public RoutePointRequest(RoutePointRequestModel model, boolean addTimestamp) {
        super(model, addTimestamp);
        setUrgent();
    }

    @Override
    protected String getPath() {
        return PATH;
    }
}
