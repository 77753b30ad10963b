/*
 * Wraps each "/settings" map in a WearSettings view, which keeps the map and reads keys on demand,
 * letting callers tell absent keys from defaults through its isContains methods.
 */
package com.mivinia.speedtracker.data.listener;

import com.mivinia.speedtracker.data.listener.model.WearSettings;
import com.google.android.gms.wearable.DataMap;

public class WearSettingsListener extends BaseDataItemListener<WearSettings> {

    private final String PATH = "/settings";

    public WearSettingsListener() {
    }

    public WearSettingsListener(DataListener<WearSettings> dataListener) {
        super(dataListener);
    }

    @Override
    protected WearSettings getDataModel(DataMap data) {
        return new WearSettings(data);
    }

    @Override
    public String getDataPath() {
        return PATH;
    }
}
