/*
 * Holds one string read from the DataMap under "test_key", exposed only through toString.
 */
package com.mivinia.speedtracker.data.listener.model;

import com.google.android.gms.wearable.DataMap;

public class TestMessage extends BaseDataModel {

    private final String TEST_KEY = "test_key";

    String testMessage;

    public TestMessage(DataMap data) {
        super(data);
        // A missing key leaves testMessage null, which toString prints as 'null'.
        testMessage = data.getString(TEST_KEY);
    }

    @Override
    public String toString() {
        return "TestMessage{" +
                "testMessage='" + testMessage + '\'' +
                '}';
    }
}
