/*
 * Routes connection and listener management through the one WearApiClient singleton, so all
 * presenters of this type share a single client and its listener set. connect and disconnect open
 * and close that client. The add and remove methods register data-item listeners on it.
 */
package com.mivinia.speedtracker.mvp.presenter;

import com.mivinia.speedtracker.data.WearApiClient;
import com.mivinia.speedtracker.data.listener.BaseDataItemListener;
import com.mivinia.speedtracker.mvp.view.BaseSyncView;
import com.arellomobile.mvp.InjectViewState;

import java.util.Collection;

@InjectViewState
public class BaseSyncPresenter<V extends BaseSyncView> extends BasePresenter<V> {

    private static final String TAG = "BaseSyncPresenter";

    public void connect() {
        WearApiClient.getInstance().connect();
    }

    public void disconnect() {
        // The listener list is cleared too, including listeners added by any other presenter, so
        // they must be added again after the next connect.
        WearApiClient.getInstance().disconnect();
        WearApiClient.getInstance().removeAllListeners();
    }

    public void addListener(BaseDataItemListener dataItemListener) {
        WearApiClient.getInstance().addListener(dataItemListener);
    }

    /**
     * The collection overloads pass the whole collection straight to the shared client.
     */
    public void addListeners(Collection<BaseDataItemListener> dataItemListeners) {
        WearApiClient.getInstance().addListeners(dataItemListeners);
    }

    public void removeListener(BaseDataItemListener dataItemListener) {
        WearApiClient.getInstance().removeListener(dataItemListener);
    }

    public void removeListeners(Collection<BaseDataItemListener> dataItemListeners) {
        WearApiClient.getInstance().removeListeners(dataItemListeners);
    }

}
