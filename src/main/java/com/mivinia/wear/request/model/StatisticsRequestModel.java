/*
 * Reads aggregate route statistics from the database once, in the constructor, and caches them in
 * fields. DataRoute.getFullStatistics supplies a cursor, and the DataRoute helpers pull each value
 * from its first row. getDataMap only copies the cached fields into a new map, so later database
 * changes need a new instance.
 */
package com.mivinia.wear.request.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivinia.database.DataRoute;
import com.google.android.gms.wearable.DataMap;

public class StatisticsRequestModel extends BaseDataItemRequestModel {
    private final String TIME_ELAPSED = "TIME_ELAPSED";
    private final String TIME_MOVE = "TIME_MOVE";
    private final String TIME_STOP = "TIME_STOP";
    private final String SPEED_MAX = "SPEED_MAX";
    private final String SPEED_AVG = "SPEED_AVG";
    private final String DISTANCE = "DISTANCE";
    private final String COUNT = "COUNT";

    /**
     * Cached values. They keep their zero defaults whenever the cursor is null, already closed or
     * has no rows.
     */
    private double distance;
    private long timeMove;
    private long timeStop;
    private long timeElapsed;
    private float speedMax;
    private float speedAvg;
    private int count;

    public StatisticsRequestModel(SQLiteDatabase mDataBase){
        Cursor statisticsCursor = DataRoute.getFullStatistics(mDataBase);
        // A null or closed cursor is skipped entirely, so the map then carries zeros for every
        // key.
        if (statisticsCursor != null && !statisticsCursor.isClosed()) {
            try {
                // Only the first row is read. An empty result leaves all fields at zero.
                if (statisticsCursor.moveToFirst()) {
                    distance = DataRoute.getTotalDistance(statisticsCursor);
                    timeMove = DataRoute.getTimeMove(statisticsCursor);
                    timeStop = DataRoute.getTimeStop(statisticsCursor);
                    timeElapsed = DataRoute.getFullTime(statisticsCursor);
                    speedMax = DataRoute.getSpeedMax(statisticsCursor);
                    speedAvg = DataRoute.getSpeedAvg(statisticsCursor);
                    count = DataRoute.getCount(statisticsCursor);
                }
            } finally {
                if (!statisticsCursor.isClosed()) {
                    statisticsCursor.close();
                }
            }
        }

    }

    @Override
    public DataMap getDataMap() {
        DataMap dataMap = new DataMap();
        dataMap.putDouble(DISTANCE, distance);
        dataMap.putLong(TIME_ELAPSED, timeElapsed);
        dataMap.putLong(TIME_MOVE, timeMove);
        dataMap.putLong(TIME_STOP, timeStop);
        dataMap.putFloat(SPEED_MAX, speedMax);
        dataMap.putFloat(SPEED_AVG, speedAvg);
        dataMap.putInt(COUNT, count);
        return dataMap;
    }
}
