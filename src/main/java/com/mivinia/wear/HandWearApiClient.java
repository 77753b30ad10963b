/*
 * Wraps one GoogleApiClient for the Wearable Data Layer behind a process-wide singleton. init
 * builds it, connect starts the connection, and onConnected registers this object as a DataApi
 * listener before telling the optional callbacks. Incoming changed items are routed by exact path
 * match to the registered BaseDataItemListeners, while sendDataItem puts outgoing
 * BaseDataItemRequests through the same client. getInstance throws until init has run, and
 * disconnect both drops the connection and unregisters the data listener.
 */
package com.mivinia.wear;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.mivinia.wear.listener.BaseDataItemListener;
import com.mivinia.wear.request.BaseDataItemRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class HandWearApiClient implements
        DataApi.DataListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Built once per instance with only the Wearable API added; every Data Layer call in this
     * class goes through it.
     */
    private GoogleApiClient                 mGoogleApiClient;

    /**
     * Replaced on every init call; a previous instance is not disconnected, so its connection and
     * listener set stay as they were.
     */
    private static HandWearApiClient        instance;

    /**
     * A HashSet, so adding an equal listener twice registers it once and dispatch order is
     * unspecified.
     */
    private Set<BaseDataItemListener>       dataItemListeners;

    /**
     * Optional; while null, onConnected only registers the data listener.
     */
    private WearApiClientCallbacks          callbacks;
    private static final String TAG = "HandWearApiClient";

    // region Public methods

    public static HandWearApiClient getInstance() {
        // Any use before init fails here, since there is no lazy creation without a Context.
        if (instance == null) {
            throw new IllegalStateException("Please, initialize HandWearApiClient in Application class.");
        }

        return instance;
    }

    public static void init(Context context) {
        instance = new HandWearApiClient(context);
    }

    private HandWearApiClient(Context context) {
        dataItemListeners = new HashSet<>();

        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    public void connect() {
        // Asynchronous: the outcome arrives later in onConnected or onConnectionFailed, not when
        // this returns.
        mGoogleApiClient.connect();
    }

    public void disconnect() {
        mGoogleApiClient.disconnect();
        // Once unregistered, no data events reach the listeners until the next onConnected adds
        // this object again.
        Wearable.DataApi.removeListener(mGoogleApiClient, this);
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected() called with: " + "bundle = [" + bundle + "]");

        // Registration waits for a live connection, and each new connection registers again.
        Wearable.DataApi.addListener(mGoogleApiClient, this);
        if (callbacks != null) {
            callbacks.onConnected();
        }
    }

    @Override
    public void onConnectionSuspended(final int i) {
        // Only logs; nothing in this class reconnects or informs the callbacks.
        Log.d(TAG, "onConnectionSuspended() called with: " + "i = [" + i + "]");
    }

    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed() called with: " + "connectionResult = [" + connectionResult + "]");
    }

    public boolean isConnected() {
        Log.d(TAG, "isConnected() returned: " + mGoogleApiClient.isConnected());
        return mGoogleApiClient.isConnected();
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        Log.d(TAG, "onDataChanged() called with: " + "dataEvents = [" + dataEvents + "]");

        // A copy is iterated, so a listener may add or remove listeners from inside its callback.
        for (DataEvent event : dataEvents) {
            for (BaseDataItemListener dataItemListener : new HashSet<>(dataItemListeners)) {
                // Only changed items are dispatched; deletion events reach no listener.
                if (event.getType() == DataEvent.TYPE_CHANGED) {
                    DataItem item = event.getDataItem();
                    // Exact string match on the URI path: an item at /service/action reaches a
                    // listener whose getDataPath() returns /service/action, but not one returning
                    // /service.
                    if (item.getUri().getPath().compareTo(dataItemListener.getDataPath()) == 0) {
                        dataItemListener.onDataChanged(DataMapItem.fromDataItem(item).getDataMap());
                    }
                }
            }
        }
    }
    // endregion


    // region Listeners

    public void addListener(BaseDataItemListener dataItemListener) {
        Log.d(TAG, "addListener() called with: " + "dataItemListener = [" + dataItemListener + "]");
        // The snapshot is taken per event, so a listener added during dispatch first sees the next
        // event in the same buffer.
        dataItemListeners.add(dataItemListener);
    }

    public void removeListener(BaseDataItemListener dataItemListener) {
        Log.d(TAG, "removeListener() called with: " + "dataItemListener = [" + dataItemListener + "]");
        dataItemListeners.remove(dataItemListener);
    }

    public void addListeners(Collection<BaseDataItemListener> dataItemListenerList) {
        Log.d(TAG, "addListeners() called with: " + "dataItemListenerList = [" + dataItemListenerList + "]");
        // Entries already in the set are ignored, as with addListener.
        dataItemListeners.addAll(dataItemListenerList);
    }

    public void removeListeners(Collection<BaseDataItemListener> dataItemListenerList) {
        Log.d(TAG, "removeListeners() called with: " + "dataItemListenerList = [" + dataItemListenerList + "]");
        // Listeners not present are skipped without error.
        dataItemListeners.removeAll(dataItemListenerList);
    }

    public void removeAllListeners() {
        Log.d(TAG, "removeAllListeners() ");
        dataItemListeners.clear();
    }

    // endregion

    // region DataItems

    public void sendDataItem(BaseDataItemRequest dataItemPutRequest) {
        Log.d(TAG, "sendDataItem() called with: " + "request = [" + dataItemPutRequest + "]");
        // Fire-and-forget: the pending result is not kept, so a failed put goes unreported.
        Wearable.DataApi.putDataItem(mGoogleApiClient, dataItemPutRequest.getPutDataRequest());
    }

    public void sendDataItem(BaseDataItemRequest dataItemPutRequest,
                             ResultCallback<DataApi.DataItemResult> dataItemResultListener) {
        Log.d(TAG, "sendDataItem() called with: " + "request = [" + dataItemPutRequest + "], " + "dataItemResultListener = [" + dataItemResultListener + "]");
        // The callback receives the DataItemResult once the put completes.
        Wearable.DataApi.putDataItem(mGoogleApiClient, dataItemPutRequest.getPutDataRequest())
                .setResultCallback(dataItemResultListener);
    }

    // endregion

    public void setCallbacks(WearApiClientCallbacks callbacks) {
        // Only one callbacks object is kept; a new call replaces the old one and null clears it.
        this.callbacks = callbacks;
    }

    /**
     * Implemented by callers that must act once the Data Layer connection is up.
     */
    public interface WearApiClientCallbacks {
        void onConnected();
    }
}
