/*
 * Matches data items on the "/handheld/app-launched" path and turns each one into an
 * EmptyDataModel, so subscribers learn only that the event happened; nothing in the map is read.
 */
package com.mivinia.speedtracker.data.listener;

import com.mivinia.speedtracker.data.listener.model.EmptyDataModel;
import com.google.android.gms.wearable.DataMap;

public class AppLaunchedListener extends BaseDataItemListener<EmptyDataModel> {

    private final String PATH = "/handheld/app-launched";

    public AppLaunchedListener() {
    }

    public AppLaunchedListener(DataListener<EmptyDataModel> dataListener) {
        super(dataListener);
    }

    @Override
    protected EmptyDataModel getDataModel(DataMap dataMap) {
        return new EmptyDataModel();
    }

    @Override
    public String getDataPath() {
        return PATH;
    }
}
