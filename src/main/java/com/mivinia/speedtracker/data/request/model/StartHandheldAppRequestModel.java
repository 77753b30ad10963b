/*
 * Supplies an empty data map, so the request carries only its path and an optional timestamp.
 */
package com.mivinia.speedtracker.data.request.model;

import com.google.android.gms.wearable.DataMap;

public class StartHandheldAppRequestModel extends BaseDataItemRequestModel {

    @Override
    public DataMap createDataMap() {
        return new DataMap();
    }
}
