/*
 * Subclasses supply their values as a DataMap payload through getDataMap.
 */
package com.mivinia.wear.request.model;

import com.google.android.gms.wearable.DataMap;

public abstract class BaseDataItemRequestModel {
    abstract public DataMap getDataMap();
}
