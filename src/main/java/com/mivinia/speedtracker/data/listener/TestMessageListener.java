/*
 * Turns "/test" items into TestMessage objects holding one string; with only the default
 * constructor, setDataListener must be called before onDataChanged delivers anything.
 */
package com.mivinia.speedtracker.data.listener;

import com.mivinia.speedtracker.data.listener.model.TestMessage;
import com.google.android.gms.wearable.DataMap;

public class TestMessageListener extends BaseDataItemListener<TestMessage> {

    private final String PATH = "/test";

    @Override
    protected TestMessage getDataModel(DataMap data) {
        return new TestMessage(data);
    }

    @Override
    public String getDataPath() {
        return PATH;
    }
}
