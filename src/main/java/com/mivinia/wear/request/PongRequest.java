/*
 * Urgent put at /pong carrying the EmptyRequestModel's data with an optional timestamp; both
 * constructors mark it urgent after the base class builds it.
 */
package com.mivinia.wear.request;

import com.mivinia.wear.request.model.EmptyRequestModel;

/**
 * Empty request with getter on '/pong' path.
 */
public class PongRequest extends BaseDataItemRequest<EmptyRequestModel> {
    private final String PATH = "/pong";

    public PongRequest(EmptyRequestModel model) {
        super(model);
        setUrgent();
    }

    public PongRequest(EmptyRequestModel model, boolean addTimestamp) {
        super(model, addTimestamp);
        setUrgent();
    }

    @Override
    protected String getPath() {
        return PATH;
    }
}
