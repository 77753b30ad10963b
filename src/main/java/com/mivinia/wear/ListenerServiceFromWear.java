/*
 * Background Wearable service that lets the watch start tracking on the phone. A changed DataItem
 * at /handheld/start-app launches GPSTrackingService with the KEY_EXTRA_INIT_WEAR extra set to
 * true. It does so only when ActivityManager lists no running service of that class.
 */
package com.mivinia.wear;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mivinia.gpstracker.GPSTrackingService;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.WearableListenerService;

/**
 * Listens to DataItems and starts GPSTrackingService when asked to.
 */
public class ListenerServiceFromWear extends WearableListenerService {
    private static final String TAG = "ListenerServiceFromWear";

    private static final String START_HANDHELD_APP_PATH = "/handheld/start-app";

    @Override
    public void onDataChanged(final DataEventBuffer dataEvents) {
        super.onDataChanged(dataEvents);
        Log.d(TAG, "onDataChanged() called with: " + "dataEvents = [" + dataEvents + "]");

        for (DataEvent event : dataEvents) {
            // A deleted item at this path does not start the service.
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                String path = event.getDataItem().getUri().getPath();
                if (path.compareTo(START_HANDHELD_APP_PATH) == 0) {
                    if (isMyServiceRunning(GPSTrackingService.class)) {
                        // Returns from the whole method, so any later events in the buffer are not
                        // examined.
                        return;
                    }

                    Log.d(TAG, "onDataChanged: start GPSTrackingService");
                    Intent intent = new Intent(this, GPSTrackingService.class);
                    intent.putExtra("KEY_EXTRA_INIT_WEAR", true);
                    getApplication().startService(intent);
                }
            }
        }

    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Compares fully qualified class names against every running service ActivityManager
        // reports; Integer.MAX_VALUE puts no cap on the list size.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
