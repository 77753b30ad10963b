/*
 * Listens for Wearable data-layer changes and turns one of them into an in-process signal. For
 * each changed data item whose URI path is exactly "/wear/finish-app", it sends a
 * LocalBroadcastManager broadcast with action "com.vallarel.speedtracker.FINISH_ACTIVITY". Only
 * receivers registered for that action in this app's process get it.
 */
package com.mivinia.speedtracker.service;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.WearableListenerService;

public class ListenerServiceFromHandheld extends WearableListenerService {

    private static final String TAG = "ListenerServiceFromHand";

    private static final String START_HANDHELD_APP_PATH = "/wear/finish-app";

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        super.onDataChanged(dataEvents);
        Log.d(TAG, "onDataChanged() called with: dataEvents = [" + dataEvents + "]");
        for (DataEvent event : dataEvents) {
            // Only TYPE_CHANGED events are acted on, so deleted data items are ignored.
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                // compareTo returning 0 means the path strings are exactly equal.
                if (event.getDataItem().getUri().getPath().compareTo(START_HANDHELD_APP_PATH) == 0) {
                    Log.d(TAG, "onDataChanged: send finish activities broadcast message");
                    String eventName = "com.vallarel.speedtracker.FINISH_ACTIVITY";
                    Intent local = new Intent(eventName);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(local);
                }
            }
        }
    }
}
