/*
 * Decodes items on "/route" into RoutePoint objects carrying position, speed, time and distance
 * fields; unlike some of its siblings, it has only the constructor that takes the listener.
 */
package com.mivinia.speedtracker.data.listener;

import com.mivinia.speedtracker.data.listener.model.RoutePoint;
import com.google.android.gms.wearable.DataMap;

public class RoutePointListener extends BaseDataItemListener<RoutePoint> {

    private final String PATH = "/route";

    public RoutePointListener(DataListener<RoutePoint> dataListener) {
        super(dataListener);
    }

    @Override
    protected RoutePoint getDataModel(DataMap data) {
        return new RoutePoint(data);
    }

    @Override
    public String getDataPath() {
        return PATH;
    }
}
