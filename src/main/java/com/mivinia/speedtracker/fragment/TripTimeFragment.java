/*
 * Shows elapsed, moving and stopped time of the trip, as long values from RoutePoint, in three
 * ValueContainerView widgets on a top-bar screen that also shows the map. initFirstState fills
 * them from the MainActivity's current point when the views are created and on resume, and
 * onLocationChanged updates them with each new point. A missing point shows 0 for all three. Time
 * values have no speed unit, so settings changes leave these widgets as they are.
 */
package com.mivinia.speedtracker.fragment;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.activity.MainActivity;
import com.mivinia.speedtracker.data.listener.model.RoutePoint;
import com.mivinia.speedtracker.entity.SpeedUnit;
import com.mivinia.speedtracker.widget.ValueContainerView;

public class TripTimeFragment extends BaseTopBarFragment {

    /**
     * The fields carry binding annotations and are also looked up by id in initViews; both use the
     * same ids.
     */
    @BindView(R.id.value_elapsed_time)
    protected ValueContainerView elapsedTime;
    @BindView(R.id.value_travel_time)
    protected ValueContainerView travelTime;
    @BindView(R.id.value_stopped_time)
    protected ValueContainerView stoppedTime;

    public static TripTimeFragment newInstance() {
        return new TripTimeFragment();
    }

    //region Initialization
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_trip_time;
    }

    @Override
    protected void initConverters(Context context) {
    }

    @Override
    protected boolean refreshConverters(Context context, SpeedUnit speedUnit) {
        // Time widgets carry no speed unit, so there is never anything to refresh and the result
        // is always false.
        return false;
    }
    //endregion

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        elapsedTime = (ValueContainerView) this.rootView.findViewById(R.id.value_elapsed_time);
        travelTime = (ValueContainerView) this.rootView.findViewById(R.id.value_travel_time);
        stoppedTime = (ValueContainerView) this.rootView.findViewById(R.id.value_stopped_time);

        // Shows the stored times at once instead of blank widgets until the first location update.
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
        MainActivity activity = (MainActivity) getActivity();
        // Returns quietly while detached; the cast assumes the host is a MainActivity.
        if (activity == null) {
            return;
        }

        RoutePoint routePoint = activity.getCurrentRoutePoint();

        if (routePoint != null) {
            setElapsedTime(routePoint.getTimeElapsed());
            setTravelTime(routePoint.getTimeMove());
            setStoppedTime(routePoint.getTimeStop());
        } else {
            // With no point yet, all three times show 0.
            setElapsedTime(0L);
            setTravelTime(0L);
            setStoppedTime(0L);
        }
    }

    @Override
    protected TopStatusBarViewHolder createTopStatusBarViewHolder() {
        return new TopStatusBarViewHolder(rootView);
    }

    //region Show values
    public void setElapsedTime(long elapsedTime) {
        if (this.elapsedTime != null) {
            this.elapsedTime.show(elapsedTime);
        }
    }

    public void setTravelTime(long travelTime) {
        if (this.travelTime != null) {
            this.travelTime.show(travelTime);
        }
    }

    public void setStoppedTime(long stoppedTime) {
        if (this.stoppedTime != null) {
            this.stoppedTime.show(stoppedTime);
        }
    }
    //endregion

    //region WearDataListener
    @Override
    protected void onLocationChanged(RoutePoint routePoint) {
        super.onLocationChanged(routePoint);
        // A null point resets all three times to 0 rather than leaving stale values.
        if (routePoint != null) {
            setElapsedTime(routePoint.getTimeElapsed());
            setTravelTime(routePoint.getTimeMove());
            setStoppedTime(routePoint.getTimeStop());
        } else {
            setElapsedTime(0L);
            setTravelTime(0L);
            setStoppedTime(0L);
        }
    }
    //endregion

}
