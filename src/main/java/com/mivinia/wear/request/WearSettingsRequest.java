/*
 * Urgent put at /settings carrying the WearSettingsRequestModel's DataMap. With addTimestamp the
 * send time is added under timestamp.
 */
package com.mivinia.wear.request;

import com.mivinia.wear.request.model.WearSettingsRequestModel;

public class WearSettingsRequest extends BaseDataItemRequest<WearSettingsRequestModel> {
    private final String PATH = "/settings";

    public WearSettingsRequest(WearSettingsRequestModel model) {
        super(model);
        setUrgent();
    }

    public WearSettingsRequest(WearSettingsRequestModel model, boolean addTimestamp) {
        super(model, addTimestamp);
        setUrgent();
    }

    @Override
    protected String getPath() {
        return PATH;
    }

}
