/*
 * Sends a ping data item at "/ping" whose only entry is the time stamped by its model; unlike the
 * other requests it is not marked urgent.
 */
package com.mivinia.speedtracker.data.request;

import com.mivinia.speedtracker.data.request.model.PingRequestModel;

public class PingRequest extends BaseDataItemRequest<PingRequestModel> {
    private final String PATH = "/ping";

    public PingRequest(PingRequestModel model) {
        super(model);
    }

    @Override
    protected String getPath() {
        return PATH;
    }
}
