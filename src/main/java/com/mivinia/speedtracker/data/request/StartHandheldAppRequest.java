/*
 * Builds an urgent data item at "/handheld/start-app" from any request model, optionally adding a
 * current-time "timestamp" entry.
 */
package com.mivinia.speedtracker.data.request;

import com.mivinia.speedtracker.data.request.model.BaseDataItemRequestModel;

public class StartHandheldAppRequest extends BaseDataItemRequest {
    private final String PATH = "/handheld/start-app";

    public StartHandheldAppRequest(BaseDataItemRequestModel model) {
        super(model);
        setUrgent();
    }

    public StartHandheldAppRequest(BaseDataItemRequestModel model, boolean withTimestamp) {
        super(model, withTimestamp);
        setUrgent();
    }

    @Override
    protected String getPath() {
        return PATH;
    }
}
