/*
 * Decodes the integer stored under service_action in a DataMap into a gpstracker Action. The fixed
 * codes 0 to 4 must match the ones the sender writes.
 */
package com.mivinia.wear.listener.model;

import com.mivinia.speedtracker.data.listener.model.BaseDataModel;
import com.mivinia.gpstracker.Action;
import com.google.android.gms.wearable.DataMap;

public class GpsServiceAction extends BaseDataModel {
    // For '/service/action' data path listener

    // Action keys
    private final String KEY_SERVICE_ACTION = "service_action";
    // Action values
    private final int RECORD = 0;
    private final int RESUME = 1;
    private final int PAUSE = 2;
    private final int SAVE = 3;
    private final int DELETE = 4;

    private Action action;

    public GpsServiceAction(DataMap dataMap) {
        // For example, a map holding service_action = 2 yields Action.pause; a value outside 0 to
        // 4 matches no case and leaves action null.
        switch (dataMap.getInt(KEY_SERVICE_ACTION)) {
            case RECORD:
                action = Action.record;
                break;
            case RESUME:
                action = Action.resume;
                break;
            case PAUSE:
                action = Action.pause;
                break;
            case SAVE:
                action = Action.save;
                break;
            case DELETE:
                action = Action.delete;
                break;
        }
    }

    /**
     * Null when the constructor matched no code.
     */
    public Action getAction() {
        return action;
    }

}
