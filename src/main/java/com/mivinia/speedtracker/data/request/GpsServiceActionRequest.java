/*
 * Builds an urgent data item at "/service/action" that carries a service action code. The
 * two-argument constructor first adds a current-time "timestamp" entry.
 */
package com.mivinia.speedtracker.data.request;

import com.mivinia.speedtracker.data.request.model.GpsServiceActionRequestModel;

public class GpsServiceActionRequest extends BaseDataItemRequest<GpsServiceActionRequestModel> {
    /**
     * This final field is set from a literal, so it is a compile-time constant. That lets getPath
     * return it even while the superclass constructor is still running, before this object's own
     * fields are assigned.
     */
    private final String PATH = "/service/action";

    public GpsServiceActionRequest(GpsServiceActionRequestModel model) {
        super(model);
        setUrgent();
    }

    public GpsServiceActionRequest(GpsServiceActionRequestModel model, boolean withTimestamp) {
        super(model, withTimestamp);
        setUrgent();
    }

    @Override
    protected String getPath() {
        return PATH;
    }
}
