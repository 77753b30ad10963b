/*
 * Urgent Data Layer put at /handheld/app-launched carrying only the EmptyRequestModel's data, plus
 * a timestamp if requested.
 */
package com.mivinia.wear.request;

import com.mivinia.wear.request.model.EmptyRequestModel;

/**
 * Empty request with getter on '/handheld/app-launched' path.
 */
public class AppLaunchedRequest extends BaseDataItemRequest<EmptyRequestModel> {

    /**
     * Read by getPath() while the base constructor runs; a final field with a constant initializer
     * already holds its value then.
     */
    private final String PATH = "/handheld/app-launched";

    public AppLaunchedRequest(EmptyRequestModel model) {
        super(model);
        setUrgent();
    }

    public AppLaunchedRequest(EmptyRequestModel model, boolean addTimestamp) {
        super(model, addTimestamp);
        setUrgent();
    }

    @Override
    protected String getPath() {
        return PATH;
    }
}
