/*
 * Adds a top status bar to stub-based tracking fragments and links it to a TopStatusBarPresenter;
 * the bar holds a recording blink, a world-side image and a GPS signal icon. Incoming location,
 * signal and service-state events go to the presenter, which answers through the TopStatusBarView
 * methods that update the bar. Setup runs in order: initConverters before inflation, then
 * initViews, refreshConverters and a new view holder once the stub inflates. onResume refreshes
 * converters with the current speed unit and seeds the presenter from the host's current route
 * point. The converter, view and map hooks do nothing here and are meant to be overridden.
 */
package com.mivinia.speedtracker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.activity.MainActivity;
import com.mivinia.speedtracker.data.listener.model.GpsServiceState;
import com.mivinia.speedtracker.data.listener.model.GpsSignalStatus;
import com.mivinia.speedtracker.data.listener.model.RoutePoint;
import com.mivinia.speedtracker.entity.Settings;
import com.mivinia.speedtracker.entity.SpeedUnit;
import com.mivinia.speedtracker.mvp.presenter.TopStatusBarPresenter;
import com.mivinia.speedtracker.mvp.view.TopStatusBarView;
import com.mivinia.speedtracker.widget.RecordBlinkView;
import com.mivinia.speedtracker.widget.SignalStatusView;
import com.arellomobile.mvp.presenter.InjectPresenter;

/**
 * Base class that represents round rect screen tracking fragments with top icon bar
 */
public abstract class BaseTopBarFragment extends BaseRoundRectTrackingFragment implements TopStatusBarView {

    private static final String TAG = "BaseTopBarFragment";

    @InjectPresenter
    TopStatusBarPresenter topStatusBarPresenter;

    /**
     * The TopStatusBarView methods dereference this holder without a check, so it must exist
     * before the presenter first calls them.
     */
    protected TopStatusBarViewHolder viewHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        initConverters(getActivity().getApplicationContext());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds a holder if the stub callback has not already done so. Views inside a stub that
        // has not inflated yet come back as null from findViewById, and the bar methods tolerate
        // that.
        if (viewHolder == null) {
            viewHolder = createTopStatusBarViewHolder();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume() called with: ");
        refreshConverters(getActivity(), Settings.GetInstance(getActivity().getApplicationContext()).getSpeedUnit());

        // Seeding the presenter needs a route point, which only MainActivity hosts provide here;
        // other hosts skip it.
        if (getActivity() instanceof MainActivity) {
            final RoutePoint routePoint = ((MainActivity) getActivity()).getCurrentRoutePoint();
            topStatusBarPresenter.initFirsViewState(getActivity().getApplicationContext(), routePoint);
        }
    }

    protected abstract TopStatusBarViewHolder createTopStatusBarViewHolder();

    /**
     * Initiate speed converters
     *
     * @param context context
     */
    protected void initConverters(Context context) {

    }

    /**
     * Called when the {@link WatchViewStub} layout of {@link BaseRoundRectTrackingFragment} is inflated
     *
     * @param stub view stub
     */
    @Override
    protected void onWatchViewStubInflated(WatchViewStub stub) {
        Log.d(TAG, "onWatchViewStubInflated() called with: view = [" + stub + "]");
        // The stub is passed as the root for lookups. The holder is rebuilt afterwards so it picks
        // up the views the stub has just inflated.
        initViews(stub);
        refreshConverters(getActivity(), Settings.GetInstance(getActivity().getApplicationContext()).getSpeedUnit());
        viewHolder = createTopStatusBarViewHolder();
        // A long click is consumed only when isShowMap returns true; with the default false it is
        // passed on.
        rootView.setOnLongClickListener(view -> {
            if (isShowMap()) {
                return true;
            }
            return false;
        });
    }

    /**
     * Method for init views
     *
     * @param rootView root view in fragment
     */
    protected void initViews(View rootView) {
    }

    protected boolean isShowMap() {
        return false;
    }

    /**
     * Method to change converts
     *
     * @param context   context
     * @param speedUnit new speed unit
     * @return return true if speed unit change, otherwise - false
     */
    protected boolean refreshConverters(Context context, SpeedUnit speedUnit) {
        return false;
    }

    /**
     * Convenience class that contain all top status bar views.
     */
    protected class TopStatusBarViewHolder {
        View view;
        RecordBlinkView blinkView;
        ImageView worldSideView;
        SignalStatusView gpsSignalStatusView;

        public TopStatusBarViewHolder(final View view) {
            this.view = view;
            this.blinkView = (RecordBlinkView) view.findViewById(R.id.blink_indicator);
            this.worldSideView = (ImageView) view.findViewById(R.id.side_of_the_world_name);
            this.gpsSignalStatusView = (SignalStatusView) view.findViewById(R.id.signal_status);
        }
    }

    @Override
    public void doBlink() {
        // Each bar view is optional in a layout, so a missing one turns the call into a no-op.
        if (viewHolder.blinkView == null) {
            return;
        }
        viewHolder.blinkView.blink();
    }

    @Override
    public void setGpsSignalStatus(boolean isSignalAvailable) {
        if (viewHolder.gpsSignalStatusView == null) {
            return;
        }
        viewHolder.gpsSignalStatusView.changeStatus(isSignalAvailable);
    }

    @Override
    public void setWorldSideImage(int imageResId) {
        if (viewHolder.worldSideView == null) {
            return;
        }
        viewHolder.worldSideView.setImageResource(imageResId);
    }

    @Override
    protected void onLocationChanged(RoutePoint routePoint) {
        // super runs first; the presenter then updates the world-side image from this point.
        super.onLocationChanged(routePoint);
        topStatusBarPresenter.setWorldSide(routePoint);
    }

    @Override
    protected void onGpsSignalStatusChanged(GpsSignalStatus gpsSignalStatus) {
        super.onGpsSignalStatusChanged(gpsSignalStatus);
        topStatusBarPresenter.changeGpsStatus(gpsSignalStatus);
    }

    @Override
    protected void onGpsServiceStateChanged(GpsServiceState gpsServiceState) {
        // For states 0 and 3 the superclass first calls onLocationChanged with an empty point, and
        // that call reaches this class's override. So the presenter's world side is reset before
        // changeGpsServiceState runs.
        super.onGpsServiceStateChanged(gpsServiceState);
        topStatusBarPresenter.changeGpsServiceState(gpsServiceState);
    }
}
