/*
 * Carries a single message string and, on each getDataMap call, builds a fresh DataMap holding it
 * under the key test_key.
 */
package com.mivinia.wear.request.model;

import com.google.android.gms.wearable.DataMap;

public class TestRequestModel extends BaseDataItemRequestModel {

    private final String TEST_KEY = "test_key";
    String message;

    public TestRequestModel(String message){
        this.message = message;
    }

    @Override
    public DataMap getDataMap() {
        DataMap dataMap = new DataMap();
        dataMap.putString(TEST_KEY, message);
        return dataMap;
    }
}
