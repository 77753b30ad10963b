/*
 * Carries one service action code in a data map under "service_action"; the five constants give
 * the codes 0 to 4.
 */
package com.mivinia.speedtracker.data.request.model;

import com.google.android.gms.wearable.DataMap;

public class GpsServiceActionRequestModel extends BaseDataItemRequestModel {
    public static final int RECORD = 0;
    public static final int RESUME = 1;
    public static final int PAUSE = 2;
    public static final int SAVE = 3;
    public static final int DELETE = 4;

    private final String KEY_SERVICE_ACTION = "service_action";

    private int action;

    /**
     * The code is stored as given, so values outside the constants are not rejected.
     */
    public GpsServiceActionRequestModel(int action) {
        this.action = action;
    }

    @Override
    public DataMap createDataMap() {
        final DataMap map = new DataMap();
        map.putInt(KEY_SERVICE_ACTION, action);
        return map;
    }
}
