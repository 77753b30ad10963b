/*
 * Urgent Data Layer put at /wear/finish-app with only the EmptyRequestModel's data and,
 * optionally, the send time under timestamp.
 */
package com.mivinia.wear.request;

import com.mivinia.wear.request.model.EmptyRequestModel;

/**
 * Empty request with getter on '/wear/finish-app' path.
 */
public class FinishWearAppRequest extends BaseDataItemRequest<EmptyRequestModel> {

    private final String PATH = "/wear/finish-app";

    /**
     * Both constructors mark the request urgent once the base class has built it.
     */
    public FinishWearAppRequest(EmptyRequestModel model) {
        super(model);
        setUrgent();
    }

    public FinishWearAppRequest(EmptyRequestModel model, boolean addTimestamp) {
        super(model, addTimestamp);
        setUrgent();
    }

    @Override
    protected String getPath() {
        return PATH;
    }
}
