/*
 * Decodes items on "/statistics" into Statistics summaries of times, speeds, distance and a count;
 * Statistics reads the map directly, so this path expects a non-null DataMap.
 */
package com.mivinia.speedtracker.data.listener;

import com.mivinia.speedtracker.data.listener.model.Statistics;
import com.google.android.gms.wearable.DataMap;

public class StatisticsListener extends BaseDataItemListener<Statistics> {

    private final String PATH = "/statistics";

    public StatisticsListener() {
    }

    public StatisticsListener(DataListener<Statistics> dataListener) {
        super(dataListener);
    }

    @Override
    protected Statistics getDataModel(DataMap data) {
        return new Statistics(data);
    }

    @Override
    public String getDataPath() {
        return PATH;
    }
}
