/*
 * Flattens one RouteInfo into a DataMap, with its name, times, speeds, distance, position, bearing
 * and save flag each under its own string key. The receiving side must read the values back with
 * these same keys and types. Several key names, such as TIME_ELAPSED, SPEED_MAX and DISTANCE, are
 * the same as in the statistics model.
 */
package com.mivinia.wear.request.model;

import com.mivinia.database.RouteInfo;
import com.google.android.gms.wearable.DataMap;

public class RoutePointRequestModel extends BaseDataItemRequestModel {
    private final String NAME = "NAME";
    private final String TIME_ELAPSED = "TIME_ELAPSED";
    private final String TIME_MOVE = "TIME_MOVE";
    private final String TIME_STOP = "TIME_STOP";
    private final String SPEED = "SPEED";
    private final String SPEED_MAX = "SPEED_MAX";
    private final String SPEED_AVG = "SPEED_AVG";
    private final String DISTANCE = "DISTANCE";
    private final String LATITUDE = "LATITUDE";
    private final String LONGITUDE = "LONGITUDE";
    private final String ALTITUDE = "ALTITUDE";
    private final String BEARING = "BEARING";
    private final String IS_COULD_SAVE = "IS_COULD_SAVE";

    /**
     * The route is held by reference, so getDataMap reads its values when it is called, not when
     * the model is built.
     */
    RouteInfo routeInfo;

    public RoutePointRequestModel(final RouteInfo route){
        this.routeInfo = route;
    }

    @Override
    public DataMap getDataMap(){
        DataMap dataMap = new DataMap();
        // With no route the result is an empty map, so a receiver finds none of the keys instead
        // of zero values.
        if (this.routeInfo == null) return dataMap;
        dataMap.putString(NAME, this.routeInfo.getName());
        // The route's getTime value is what travels under the TIME_ELAPSED key.
        dataMap.putLong(TIME_ELAPSED, this.routeInfo.getTime());
        dataMap.putLong(TIME_MOVE, this.routeInfo.getTimeMove());
        dataMap.putLong(TIME_STOP, this.routeInfo.getTimeStop());
        dataMap.putFloat(SPEED, this.routeInfo.getSpeed());
        dataMap.putFloat(SPEED_MAX, this.routeInfo.getSpeedMax());
        dataMap.putFloat(SPEED_AVG, this.routeInfo.getSpeedAvg());
        dataMap.putDouble(DISTANCE, this.routeInfo.getDistance());
        dataMap.putDouble(LATITUDE, this.routeInfo.getLatitude());
        dataMap.putDouble(LONGITUDE, this.routeInfo.getLongitude());
        dataMap.putDouble(ALTITUDE, this.routeInfo.getAltitude());
        dataMap.putFloat(BEARING, this.routeInfo.getBearing());
        // isSaveRoute is sent under the IS_COULD_SAVE key.
        dataMap.putBoolean(IS_COULD_SAVE, this.routeInfo.isSaveRoute());
        return dataMap;
    }
}
