/*
 * Produces a map holding the current time under "key_timestamp", read afresh on every
 * createDataMap call.
 */
package com.mivinia.speedtracker.data.request.model;

import com.google.android.gms.wearable.DataMap;

public class PingRequestModel extends BaseDataItemRequestModel {
    /**
     * This key differs from the base request's "timestamp" key, so both can sit in one map.
     */
    private final String KEY_TIMESTAMP = "key_timestamp";

    @Override
    public DataMap createDataMap() {
        final DataMap map = new DataMap();
        map.putLong(KEY_TIMESTAMP, System.currentTimeMillis());
        return map;
    }
}
