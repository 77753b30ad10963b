/*
 * Shows the trip distance, maximum speed and average speed in three ValueContainerView widgets on
 * a top-bar screen that also shows the map. initFirstState fills them from the MainActivity's
 * current RoutePoint when the views are created and on resume, and onLocationChanged updates them
 * with each new point. A missing point shows zero for all three. When the wear settings carry a
 * new speed unit, all three widgets switch unit and the stored point is shown again.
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

public class TripSpeedFragment extends BaseTopBarFragment {

    protected ValueContainerView distance;
    protected ValueContainerView maxSpeed;
    protected ValueContainerView averageSpeed;

    public static TripSpeedFragment newInstance() {
        return new TripSpeedFragment();
    }

    //region Initialization
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_trip_speed;
    }

    @Override
    protected void initConverters(Context context) {
    }

    @Override
    protected boolean refreshConverters(Context context, SpeedUnit speedUnit) {
        // True if at least one of the three widgets exists, i.e. initViews has run; false means no
        // unit was changed.
        boolean isInited = false;

        if (distance != null) {
            distance.changeUnit(speedUnit);
            isInited = true;
        }

        if (maxSpeed != null) {
            maxSpeed.changeUnit(speedUnit);
            isInited = true;
        }

        if (averageSpeed != null) {
            averageSpeed.changeUnit(speedUnit);
            isInited = true;
        }

        return isInited;
    }
    //endregion

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        distance = (ValueContainerView) this.rootView.findViewById(R.id.value_distance);
        maxSpeed = (ValueContainerView) this.rootView.findViewById(R.id.value_max_speed);
        averageSpeed = (ValueContainerView) this.rootView.findViewById(R.id.value_avg_speed);

        // Shows the stored values at once instead of blank widgets until the first location
        // update.
        initFirstState();
    }

    @Override
    protected boolean isShowMap() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the activity's stored point each time the fragment resumes.
        initFirstState();
    }

    private void initFirstState() {
        // Returns quietly while detached; the cast assumes the host is a MainActivity.
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }

        RoutePoint routePoint = activity.getCurrentRoutePoint();

        if (routePoint != null) {
            setDistance(routePoint.getDistance());
            setMaxSpeed(routePoint.getSpeedMax());
            setAverageSpeed(routePoint.getSpeedAvg());
        } else {
            // The zero literals match the setter types: double for distance, float for the two
            // speeds.
            setDistance(0d);
            setMaxSpeed(0f);
            setAverageSpeed(0f);
        }
    }

    @Override
    protected TopStatusBarViewHolder createTopStatusBarViewHolder() {
        return new TopStatusBarViewHolder(rootView);
    }

    //region Show values
    public void setDistance(double distance) {
        if (this.distance != null) {
            this.distance.show(distance);
        }
    }

    public void setMaxSpeed(float maxSpeed) {
        if (this.maxSpeed != null) {
            this.maxSpeed.show(maxSpeed);
        }
    }

    public void setAverageSpeed(float averageSpeed) {
        if (this.averageSpeed != null) {
            this.averageSpeed.show(averageSpeed);
        }
    }
    //endregion

    //region WearDataListener
    @Override
    protected void onSettingsChanged(WearSettings settings) {
        super.onSettingsChanged(settings);
        if (settings.isContainsSpeedUnit()) {
            refreshConverters(getActivity().getApplicationContext(), settings.getSpeedUnit());
            // Runs after the unit change, so the stored point is shown again by widgets that
            // already carry the new unit.
            initFirstState();
        }
    }

    @Override
    protected void onLocationChanged(RoutePoint routePoint) {
        super.onLocationChanged(routePoint);
        // A null point resets distance and both speeds to zero.
        if (routePoint != null) {
            setDistance(routePoint.getDistance());
            setMaxSpeed(routePoint.getSpeedMax());
            setAverageSpeed(routePoint.getSpeedAvg());
        } else {
            setDistance(0d);
            setMaxSpeed(0f);
            setAverageSpeed(0f);
        }
    }
    //endregion

}
