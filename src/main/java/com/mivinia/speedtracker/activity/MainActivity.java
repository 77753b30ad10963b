package com.mivinia.speedtracker.activity;

import android.os.Bundle;

import com.mivinia.speedtracker.data.listener.model.RoutePoint;
import com.mivinia.speedtracker.data.listener.model.Statistics;
import com.mivinia.speedtracker.mvp.presenter.MainActivityPresenter;
import com.mivinia.speedtracker.mvp.view.MainActivityView;

/**
 * The watch app's main screen. Its pages read the latest route point and statistics that the
 * presenter keeps from the phone's updates while the screen is resumed.
 */
public class MainActivity extends BaseSyncActivity implements MainActivityView {

    private final MainActivityPresenter mainActivityPresenter = new MainActivityPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivityPresenter.initDataListeners(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainActivityPresenter.addDataListeners();
    }

    @Override
    protected void onPause() {
        mainActivityPresenter.removeDataListeners();
        super.onPause();
    }

    public RoutePoint getCurrentRoutePoint() {
        return mainActivityPresenter.getCurrentRoutePoint();
    }

    public Statistics getStatistics() {
        return mainActivityPresenter.getStatistics();
    }
}
