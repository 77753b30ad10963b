/*
 * Request payload with no values: getDataMap returns a new, empty DataMap on each call.
 */
package com.mivinia.wear.request.model;

import com.google.android.gms.wearable.DataMap;

public class EmptyRequestModel extends BaseDataItemRequestModel {

    public EmptyRequestModel() {

    }

    @Override
    public DataMap getDataMap() {
        return new DataMap();
    }
}
