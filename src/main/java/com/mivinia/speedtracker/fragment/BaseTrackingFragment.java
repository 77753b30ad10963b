/*
 * Connects tracking fragments to the data item stream of a hosting BaseSyncActivity. Four
 * listeners, for route points, GPS signal status, wear settings and GPS service state, are added
 * in onResume and removed in onPause, so the hooks fire only while the fragment is resumed. Each
 * listener wraps a lambda that forwards to an overridable no-op hook. A service state of 0 or 3
 * also resets location output with an empty route point.
 */
package com.mivinia.speedtracker.fragment;

import android.view.View;

import com.mivinia.speedtracker.activity.BaseSyncActivity;
import com.mivinia.speedtracker.data.listener.BaseDataItemListener;
import com.mivinia.speedtracker.data.listener.GpsServiceStateListener;
import com.mivinia.speedtracker.data.listener.GpsSignalStatusListener;
import com.mivinia.speedtracker.data.listener.RoutePointListener;
import com.mivinia.speedtracker.data.listener.WearSettingsListener;
import com.mivinia.speedtracker.data.listener.model.GpsServiceState;
import com.mivinia.speedtracker.data.listener.model.GpsSignalStatus;
import com.mivinia.speedtracker.data.listener.model.RoutePoint;
import com.mivinia.speedtracker.data.listener.model.WearSettings;
import com.arellomobile.mvp.MvpFragment;

/**
 * Base class that represents tracking fragment
 */
public abstract class BaseTrackingFragment extends MvpFragment {
    protected View rootView;

    /**
     * The listeners are kept in fields so the very instances added in onResume are the ones
     * removed in onPause.
     */
    private BaseDataItemListener<RoutePoint> onLocationChanged = new RoutePointListener(routePoint -> onLocationChanged(routePoint));

    private BaseDataItemListener<GpsSignalStatus> onGpsSignalStatusChanged = new GpsSignalStatusListener(gpsSignalStatus -> onGpsSignalStatusChanged(gpsSignalStatus));

    private BaseDataItemListener<WearSettings> onSettingsChangedListener = new WearSettingsListener(wearSettings -> onSettingsChanged(wearSettings));
    private BaseDataItemListener<GpsServiceState> onGpsServiceStateChangedListener = new GpsServiceStateListener(gpsServiceState -> onGpsServiceStateChanged(gpsServiceState));

    @Override
    public void onResume() {
        super.onResume();
        // Under any other host no listener is registered, and none of the hooks fire.
        if (getActivity() instanceof BaseSyncActivity) {
            BaseSyncActivity activity = (BaseSyncActivity) getActivity();
            activity.addListener(onLocationChanged);
            activity.addListener(onGpsSignalStatusChanged);
            activity.addListener(onSettingsChangedListener);
            activity.addListener(onGpsServiceStateChangedListener);
        }
    }

    @Override
    public void onPause() {
        // Removal happens before super.onPause, mirroring registration after super.onResume.
        if (getActivity() instanceof BaseSyncActivity) {
            BaseSyncActivity activity = (BaseSyncActivity) getActivity();
            activity.removeListener(onLocationChanged);
            activity.removeListener(onGpsSignalStatusChanged);
            activity.removeListener(onSettingsChangedListener);
            activity.removeListener(onGpsServiceStateChangedListener);
        }
        super.onPause();
    }

    /**
     * Method that override in derivation class to handle GPS service changes
     *
     * @param routePoint contain route point from  GPS service
     */
    protected void onLocationChanged(RoutePoint routePoint) {
    }

    /**
     * Method that override in derivation class to handle GPS signal changes
     *
     * @param gpsSignalStatus new GPS signal status
     */
    protected void onGpsSignalStatusChanged(GpsSignalStatus gpsSignalStatus) {
    }

    protected void onSettingsChanged(WearSettings settings) {

    }

    protected void onGpsServiceStateChanged(GpsServiceState gpsServiceState) {
        // Other states pass through without action. Overrides that call super get this reset
        // before their own handling.
        switch (gpsServiceState.getGpsServiceState()) {
            case 0:
            case 3:
                // reset displayed route data with an empty point
                onLocationChanged(new RoutePoint(null));
                break;
        }
    }
}
