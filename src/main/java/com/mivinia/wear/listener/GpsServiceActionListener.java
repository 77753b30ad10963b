/*
 * Receives DataItems on /service/action and hands each one, decoded as a GpsServiceAction from its
 * service_action integer, to the attached DataListener.
 */
package com.mivinia.wear.listener;

import com.mivinia.wear.listener.model.GpsServiceAction;
import com.google.android.gms.wearable.DataMap;

public class GpsServiceActionListener extends BaseDataItemListener<GpsServiceAction> {
    private final String PATH = "/service/action";

    /**
     * Leaves the DataListener unset; events are dropped until setDataListener is called.
     */
    public GpsServiceActionListener() {
    }

    public GpsServiceActionListener(DataListener<GpsServiceAction> dataListener) {
        super(dataListener);
    }

    @Override
    protected GpsServiceAction getDataModel(DataMap dataMap) {
        return new GpsServiceAction(dataMap);
    }

    @Override
    public String getDataPath() {
        return PATH;
    }

}
