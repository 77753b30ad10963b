/*
 * Decodes one route sample from a DataMap into plain fields: a name, three long durations,
 * current, maximum and average speed, distance, latitude, longitude, altitude, bearing and a save
 * flag. The key constants below are the map keys the constructor reads. Every field also has a
 * getter and a setter, so the object can be changed after decoding. toString prints all thirteen
 * fields for logging.
 */
package com.mivinia.speedtracker.data.listener.model;

import com.google.android.gms.wearable.DataMap;

public class RoutePoint extends BaseDataModel {

    /**
     * Keys the constructor reads; each must match the key the sending side put in the map,
     * otherwise getString returns null and the numeric and boolean getters return zero or false.
     */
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

    private String name;
    private long timeElapsed;
    private long timeMove;
    private long timeStop;
    private float speed;
    private float speedMax;
    private float speedAvg;
    private double distance;
    private double latitude;
    private double longitude;
    private double altitude;
    private float bearing;
    /**
     * Starts false, so a point built from a null map reports false until setCouldSave is called.
     */
    private boolean isCouldSave = false;

    /**
     * A null map is accepted: super ignores it, and the early return leaves name null and every
     * number zero.
     */
    public RoutePoint (DataMap data) {
        super(data);
        if (data == null) {
            return;
        }
        name = data.getString(NAME);
        // The durations are longs whose unit is whatever the sender used; nothing is converted
        // here.
        timeElapsed = data.getLong(TIME_ELAPSED);
        timeMove = data.getLong(TIME_MOVE);
        timeStop = data.getLong(TIME_STOP);

        // Speeds are copied as sent, with no unit conversion, and speedMax and speedAvg are taken
        // from the map rather than computed from speed.
        speed = data.getFloat(SPEED);
        speedMax = data.getFloat(SPEED_MAX);
        speedAvg = data.getFloat(SPEED_AVG);
        distance = data.getDouble(DISTANCE);

        // Coordinates are read as doubles without range checks, so a missing key yields a latitude
        // or longitude of 0.
        latitude = data.getDouble(LATITUDE);
        longitude = data.getDouble(LONGITUDE);
        altitude = data.getDouble(ALTITUDE);
        // Bearing is a float like the speeds, while position and distance use double.
        bearing = data.getFloat(BEARING);
        isCouldSave = data.getBoolean(IS_COULD_SAVE);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimeElapsed() {
        return timeElapsed;
    }

    public void setTimeElapsed(long timeElapsed) {
        this.timeElapsed = timeElapsed;
    }

    public long getTimeMove() {
        return timeMove;
    }

    public void setTimeMove(long timeMove) {
        this.timeMove = timeMove;
    }

    public long getTimeStop() {
        return timeStop;
    }

    public void setTimeStop(long timeStop) {
        this.timeStop = timeStop;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeedMax() {
        return speedMax;
    }

    public void setSpeedMax(float speedMax) {
        this.speedMax = speedMax;
    }

    public float getSpeedAvg() {
        return speedAvg;
    }

    public void setSpeedAvg(float speedAvg) {
        this.speedAvg = speedAvg;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public boolean isCouldSave() {
        return isCouldSave;
    }

    public void setCouldSave(boolean couldSave) {
        isCouldSave = couldSave;
    }

    @Override
    public String toString() {
        // Wraps name in quotes; a null name prints as 'null'.
        return "RoutePoint{" +
                "name='" + name + '\'' +
                ", timeElapsed=" + timeElapsed +
                ", timeMove=" + timeMove +
                ", timeStop=" + timeStop +
                ", speed=" + speed +
                ", speedMax=" + speedMax +
                ", speedAvg=" + speedAvg +
                ", distance=" + distance +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", altitude=" + altitude +
                ", bearing=" + bearing +
                ", isCouldSave=" + isCouldSave +
                '}';
    }
}
