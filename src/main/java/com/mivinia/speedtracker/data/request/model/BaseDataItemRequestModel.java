package com.mivinia.speedtracker.data.request.model;

import com.google.android.gms.wearable.DataMap;

/**
 * Abstract model class to create a data item request
 */
public abstract class BaseDataItemRequestModel {
    /**
     * Method that creates a DataMap that has the item request data.
     *
     * @return data map with item request data
     */
    public abstract DataMap createDataMap();

}
