/*
 * Wraps one GoogleApiClient for the Wearable Data API as a process-wide singleton and passes
 * incoming data-item changes to registered listeners by path. init must run before getInstance,
 * which throws otherwise. connect starts an asynchronous connection, and onConnected then
 * registers this object as the data listener; disconnect unregisters it and closes the client.
 * onDataChanged delivers each changed item's DataMap to every listener whose getDataPath equals
 * the item's URI path exactly, and sendDataItem writes a request's PutDataRequest through the same
 * client.
 */
package com.mivinia.speedtracker.data;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.mivinia.speedtracker.data.listener.BaseDataItemListener;
import com.mivinia.speedtracker.data.request.BaseDataItemRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Set;

public class WearApiClient implements DataApi.DataListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "WearApiClient";
    /**
     * Built once in the constructor; every Data API call in this class goes through it, so its
     * connection state decides whether sends and listener registration take effect.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Replaced on each init call, so a second init discards the old client together with its
     * listener set.
     */
    private static WearApiClient instance;

    //
    // LISTENERS
    //

    /**
     * Received Data Item listeners
     */
    private Set<BaseDataItemListener> dataItemListeners = new HashSet<>();

    //
    // CONSTRUCTORS
    //

    private WearApiClient(Context context) {
        // This object receives both connection success and failure callbacks; no connection starts
        // until connect is called.
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    //
    // INSTANCES
    //

    public static WearApiClient getInstance() {
        // There is no lazy creation, since building the client needs a Context and only init
        // receives one.
        if (instance == null) {
            throw new IllegalStateException("Please, initialize WearApiClient in Application class.");
        }

        return instance;
    }

    /**
     * Initialize WearApiClient
     */
    public static void init(Context context) {
        Log.d(TAG, "init() called with: context = [" + context + "]");

        instance = new WearApiClient(context);
    }

    //
    // CLIENT'S CALLBACKS
    //
    public void connect() {
        Log.d(TAG, "connect() called with: ");

        mGoogleApiClient.connect();
    }

    public void disconnect() {
        Log.d(TAG, "disconnect() called with: ");

        // The data listener is removed first and the client is closed after; a later connect adds
        // the listener again through onConnected.
        Wearable.DataApi.removeListener(mGoogleApiClient, this);
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected() called with: bundle = [" + bundle + "]");

        // This object receives data events only after a successful connection; a pending or failed
        // connection delivers none.
        Wearable.DataApi.addListener(mGoogleApiClient, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "onConnectionSuspended() called with: i = [" + i + "]");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed() called with: connectionResult = [" + connectionResult + "]");
    }

    // This is how we can be notified of changes to a given path or URI. onDataChanged will be called by the system.
    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        Log.d(TAG, "onDataChanged() called with: dataEvents = [" + dataEventBuffer + "]");

        try {
            for (DataEvent event : dataEventBuffer) {
                // Events that are not changes are skipped
                if (event.getType() != DataEvent.TYPE_CHANGED) {
                    continue;
                }
                DataItem item = event.getDataItem();
                Log.d(TAG, "onDataChanged() called with: item = [" + item + "]");

                // Iterates over a copy, so a listener may add or remove listeners inside its
                // callback without disturbing this loop.
                for (BaseDataItemListener dataItemListener : new HashSet<>(dataItemListeners)) {
                    // Exact path match: an item at /speed reaches a listener for /speed but not
                    // one for /speed/. getDataPath must not return null.
                    if (item.getUri().getPath().compareTo(dataItemListener.getDataPath()) == 0) {
                        dataItemListener.onDataChanged(DataMapItem.fromDataItem(item).getDataMap());
                    }
                }
            }
        } catch (ConcurrentModificationException ex) {
            // Once this is thrown, processing of the whole buffer stops and later events are not
            // delivered.
            ex.printStackTrace();
        }
    }

    //
    // LISTENERS' CALLBACKS
    //

    /**
     * Adds new Data Item listener
     */
    public void addListener(BaseDataItemListener dataItemListener) {
        Log.d(TAG, "addListener() called with: dataItemListener = [" + dataItemListener + "]");

        dataItemListeners.add(dataItemListener);
    }

    /**
     * Removes Data Item listener
     */
    public void removeListener(BaseDataItemListener dataItemListener) {
        Log.d(TAG, "removeListener() called with: dataItemListener = [" + dataItemListener + "]");

        dataItemListeners.remove(dataItemListener);
    }

    /**
     * Adds new Data Item listener list
     */
    public void addListeners(Collection<BaseDataItemListener> dataItemListenerList) {
        Log.d(TAG, "addListeners() called with: dataItemListenerList = [" + dataItemListenerList + "]");

        // Listeners already in the set are kept once, not duplicated.
        dataItemListeners.addAll(dataItemListenerList);
    }

    /**
     * Removes Data Item listener list
     */
    public void removeListeners(Collection<BaseDataItemListener> dataItemListenerList) {
        Log.d(TAG, "removeListeners() called with: dataItemListenerList = [" + dataItemListenerList + "]");

        dataItemListeners.removeAll(dataItemListenerList);
    }

    /**
     * Removes all Data Item listeners
     */
    public void removeAllListeners() {
        Log.d(TAG, "removeAllListeners() ");

        dataItemListeners.clear();
    }

    //
    // SENDERS
    //

    /**
     * Sends Data Item
     */
    public void sendDataItem(BaseDataItemRequest request) {
        Log.d(TAG, "sendDataItem() called with: request = [" + request + "]");

        // The returned pending result is not kept; use the overload below to learn the outcome of
        // the write.
        Wearable.DataApi.putDataItem(mGoogleApiClient, request.getPutDataRequest());
    }

    /**
     * Sends Data Item and set result callback listener
     */
    public void sendDataItem(BaseDataItemRequest request, ResultCallback<DataApi.DataItemResult> dataItemResultListener) {
        Log.d(TAG, "sendDataItem() called with: request = [" + request + "], dataItemResultListener = [" + dataItemResultListener + "]");

        PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi.putDataItem(mGoogleApiClient, request.getPutDataRequest());
        // The callback runs when the write completes, after this method has already returned.
        pendingResult.setResultCallback(dataItemResultListener);
    }
}
