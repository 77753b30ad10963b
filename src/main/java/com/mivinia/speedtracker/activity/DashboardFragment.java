/*
 * Lays out a dashboard of three child fragments (speedometer, map and trip computer), each in its
 * own container. Each one is added only when its container is still empty, so child fragments
 * already restored by the child fragment manager are not added again. Location updates are
 * accepted but not used here.
 */
package com.mivinia.speedtracker.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.tracking.RoutePointInformation;

public class DashboardFragment extends AbstractTrackingLocationFragment {

    public static final DashboardFragment NewInstance() {
        DashboardFragment dashboard = new DashboardFragment();
        return dashboard;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if(activity != null) {
            FragmentManager fm = getChildFragmentManager();
            // The emptiness checks keep a recreated dashboard from stacking a second copy of a
            // child fragment over the restored one.
            if(fm.findFragmentById(R.id.dashboard_speedometer_container) == null)
                fm.beginTransaction()
                        .replace(R.id.dashboard_speedometer_container,
                                SpeedometerTabletFragment.NewInstance())
                        .commitAllowingStateLoss();
            if(fm.findFragmentById(R.id.dashboard_map_container) == null)
                fm.beginTransaction()
                        .replace(R.id.dashboard_map_container,
                                PhoneMapFragment.NewInstance())
                        .commitAllowingStateLoss();
            if(fm.findFragmentById(R.id.dashboard_trip_computer_container) == null)
                fm.beginTransaction()
                        .replace(R.id.dashboard_trip_computer_container,
                                PhoneTripComputerFragment.NewInstance())
                        .commitAllowingStateLoss();
        }
    }

    /**
     * Left empty on purpose: the dashboard itself draws nothing from location updates.
     */
    @Override
    public void OnUpdateLocation(RoutePointInformation route) {
    }

}
