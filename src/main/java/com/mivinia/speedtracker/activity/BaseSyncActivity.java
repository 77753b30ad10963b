/*
 * Ties the sync presenter's connection to the foreground lifecycle, connecting in onResume and
 * disconnecting in onPause. Listener registration is forwarded to that presenter.
 */
package com.mivinia.speedtracker.activity;

import android.util.Log;

import com.mivinia.speedtracker.data.listener.BaseDataItemListener;
import com.mivinia.speedtracker.mvp.presenter.BaseSyncPresenter;
import com.mivinia.speedtracker.mvp.view.BaseSyncView;
import com.arellomobile.mvp.presenter.InjectPresenter;

import java.util.Collection;

/**
 * Activity that keeps its sync presenter connected while resumed.
 */
public class BaseSyncActivity extends BaseActivity implements BaseSyncView {
    private static final String TAG = "BaseSyncActivity";

    //
    // PRESENTER
    //

    @InjectPresenter
    BaseSyncPresenter baseSyncPresenter;

    //
    // LISTENERS
    //

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
        // Runs after super.onResume, so isActive is already true when the connection starts.
        baseSyncPresenter.connect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause()");
        // Runs on every pause after isActive has been cleared; the listener methods below are not
        // undone by this call.
        baseSyncPresenter.disconnect();
    }

    /**
     * Each listener method only delegates; the presenter decides where the listener is kept.
     */
    public void addListener(BaseDataItemListener dataItemListener) {
        baseSyncPresenter.addListener(dataItemListener);
    }

    public void addListeners(Collection<BaseDataItemListener> dataItemListenerList) {
        baseSyncPresenter.addListeners(dataItemListenerList);
    }

    public void removeListener(BaseDataItemListener dataItemListener) {
        baseSyncPresenter.removeListener(dataItemListener);
    }

    public void removeListeners(Collection<BaseDataItemListener> dataItemListenerList) {
        baseSyncPresenter.removeListeners(dataItemListenerList);
    }
}
