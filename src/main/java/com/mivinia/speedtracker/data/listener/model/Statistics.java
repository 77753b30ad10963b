/*
 * Read-only summary decoded from a DataMap: distance, elapsed, moving and stopped times, maximum
 * and average speed, and a count. Values are fixed at construction because only getters exist, and
 * the key strings are the same ones RoutePoint uses for the same quantities.
 */
package com.mivinia.speedtracker.data.listener.model;

import com.google.android.gms.wearable.DataMap;

public class Statistics extends BaseDataModel {

    private final String TIME_ELAPSED = "TIME_ELAPSED";
    private final String TIME_MOVE = "TIME_MOVE";
    private final String TIME_STOP = "TIME_STOP";
    private final String SPEED_MAX = "SPEED_MAX";
    private final String SPEED_AVG = "SPEED_AVG";
    private final String DISTANCE = "DISTANCE";
    /**
     * COUNT has no counterpart in RoutePoint.
     */
    private final String COUNT = "COUNT";

    private double distance;
    private long timeElapsed;
    private long timeMove;
    private long timeStop;
    private float speedMax;
    private float speedAvg;
    private int count;

    /**
     * Unlike RoutePoint, there is no null guard, so the map must be non-null; absent keys still
     * read as zero.
     */
    public Statistics(DataMap data) {
        super(data);
        distance = data.getDouble(DISTANCE);
        timeElapsed = data.getLong(TIME_ELAPSED);
        timeMove = data.getLong(TIME_MOVE);
        timeStop = data.getLong(TIME_STOP);
        speedMax = data.getFloat(SPEED_MAX);
        speedAvg = data.getFloat(SPEED_AVG);
        count = data.getInt(COUNT);
    }

    public double getDistance() {
        return distance;
    }

    public long getTimeElapsed() {
        return timeElapsed;
    }

    public long getTimeMove() {
        return timeMove;
    }

    public long getTimeStop() {
        return timeStop;
    }

    public float getSpeedMax() {
        return speedMax;
    }

    public float getSpeedAvg() {
        return speedAvg;
    }

    public int getCount() {
        return count;
    }
}
