/*
 * Shows the current altitude, longitude and latitude in three ValueContainerView widgets on a
 * top-bar screen that also shows the map. Values arrive by two paths: initFirstState pulls the
 * MainActivity's current RoutePoint when the views are created and on every resume, and
 * onLocationChanged pushes each new point as it comes. Both paths show 0.0 for all three values
 * when there is no point. A speed-unit change in the wear settings reaches only the altitude
 * widget.
 */
package com.mivinia.speedtracker.fragment;

import android.content.Context;
import android.view.View;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.activity.MainActivity;
import com.mivinia.speedtracker.data.listener.model.RoutePoint;
import com.mivinia.speedtracker.data.listener.model.WearSettings;
import com.mivinia.speedtracker.entity.SpeedUnit;
import com.mivinia.speedtracker.widget.ValueContainerView;

public class TripCoordinatesFragment extends BaseTopBarFragment {

    /**
     * These stay null until initViews runs, so every setter checks for null before showing a
     * value.
     */
    protected ValueContainerView altitude;
    protected ValueContainerView longitude;
    protected ValueContainerView latitude;

    public static TripCoordinatesFragment newInstance() {
        return new TripCoordinatesFragment();
    }

    //region Initialization
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_trip_coordinates;
    }

    @Override
    protected void initConverters(Context context) {
    }

    @Override
    protected boolean refreshConverters(Context context, SpeedUnit speedUnit) {
        // Returns true only once the altitude view exists; before initViews nothing changes and
        // false is returned.
        boolean isInited = false;

        if (altitude != null) {
            altitude.changeUnit(speedUnit);
            isInited = true;
        }

        return isInited;
    }
    //endregion

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        altitude = (ValueContainerView) this.rootView.findViewById(R.id.value_altitude);
        longitude = (ValueContainerView) this.rootView.findViewById(R.id.value_longitude);
        latitude = (ValueContainerView) this.rootView.findViewById(R.id.value_latitude);

        // Fills the widgets at once from the activity's stored point, so they are not blank while
        // waiting for the first location update.
        initFirstState();
    }

    @Override
    protected boolean isShowMap() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the activity's stored point on each resume, so the screen shows the latest
        // point kept by the activity.
        initFirstState();
    }

    private void initFirstState() {
        // getActivity is null while the fragment is detached, and then nothing is shown; the cast
        // assumes the host is a MainActivity.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }

        RoutePoint routePoint = activity.getCurrentRoutePoint();

        if (routePoint != null) {
            setAltitude(routePoint.getAltitude());
            setLongitude(routePoint.getLongitude());
            setLatitude(routePoint.getLatitude());
        } else {
            // With no point yet, all three widgets show 0.0, the same as a null point in
            // onLocationChanged.
            setAltitude(0.0);
            setLongitude(0.0);
            setLatitude(0.0);
        }
    }

    @Override
    protected TopStatusBarViewHolder createTopStatusBarViewHolder() {
        return new TopStatusBarViewHolder(rootView);
    }

    //region Show values
    public void setAltitude(double altitude) {
        if (this.altitude != null) {
            this.altitude.show(altitude);
        }
    }

    public void setLongitude(double longitude) {
        if (this.longitude != null) {
            this.longitude.show(longitude);
        }
    }

    public void setLatitude(double latitude) {
        if (this.latitude != null) {
            this.latitude.show(latitude);
        }
    }
    //endregion

    //region WearDataListener
    @Override
    protected void onSettingsChanged(WearSettings settings) {
        super.onSettingsChanged(settings);
        // Only updates that carry a speed unit change the widget's unit; other settings go to the
        // base class alone.
        if (settings.isContainsSpeedUnit()) {
            refreshConverters(getActivity().getApplicationContext(), settings.getSpeedUnit());
        }
    }

    @Override
    protected void onLocationChanged(RoutePoint routePoint) {
        super.onLocationChanged(routePoint);
        // A null point resets all three values to 0.0 rather than leaving the old coordinates on
        // screen.
        if (routePoint != null) {
            setAltitude(routePoint.getAltitude());
            setLongitude(routePoint.getLongitude());
            setLatitude(routePoint.getLatitude());
        } else {
            setAltitude(0.0);
            setLongitude(0.0);
            setLatitude(0.0);
        }
    }
    //endregion

}
