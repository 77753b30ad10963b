/*
 * Urgent put at /statistics carrying the StatisticsRequestModel's DataMap. With addTimestamp the
 * send time is added under timestamp.
 */
package com.mivinia.wear.request;

import com.mivinia.wear.request.model.StatisticsRequestModel;

/**
 * Request with getter on '/statistics' path.
 */
public class StatisticsRequest extends BaseDataItemRequest<StatisticsRequestModel> {
    private final String PATH = "/statistics";

    public StatisticsRequest(StatisticsRequestModel model) {
        super(model);
        setUrgent();
    }

    public StatisticsRequest(StatisticsRequestModel model, boolean addTimestamp) {
        super(model, addTimestamp);
        setUrgent();
    }

    @Override
    protected String getPath() {
        return PATH;
    }

}
