/*
 * Hosts the routes list in a child container and, when the layout also has a trip info container,
 * shows the chosen route's full info beside it. dualPane records whether that second container
 * exists, and it also makes the list checkable, so the list reports a route after every load.
 * After recreation the child fragments are restored, and suppresShowRouteInfo lets the restored
 * detail fragment survive the list's first automatic report. Refresh reloads the list and tells
 * the caller whether the detail is shown in place.
 */
package com.mivinia.speedtracker.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mivinia.speedtracker.R;

import org.miscwidgets.widget.Panel;

public class RoutesMainFragment extends AbstractTrackingPanelFragment {
    
    private boolean dualPane;
    
    /**
     * True after a restore; the next ShowRouteInfo keeps an existing detail fragment instead of
     * replacing it, then resets the flag.
     */
    private boolean suppresShowRouteInfo;
    
    public RoutesMainFragment() {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_routes_main, container, false);
        
        bottomTrackingPanel = (Panel) view.findViewById(R.id.tracking_control_panel);

        View tripInfoContainer = view.findViewById(R.id.trip_info_fragment_container);
        // A layout with a trip_info container means the list and the details share the screen.
        dualPane = (tripInfoContainer != null);
        
        return view;
    }
    
    @Override
    protected View GetContentView() {
        // The activity lookups assume the fragment is attached.
        return getActivity().findViewById(R.id.trips_fragment_container);
    }
    
    @Override
    protected FrameLayout GetViewToFragment() {
        return (FrameLayout) getActivity().findViewById(R.id.fragment_end_trip_container);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        FragmentManager fragmentManager = getChildFragmentManager();
        
        // A null result means this is a fresh start; otherwise the restored child manager already
        // holds the list.
        if ( fragmentManager.findFragmentById(R.id.trips_fragment_container) == null ) {
            RoutesListFragment listFragment = RoutesListFragment.NewInstance(dualPane);
            fragmentManager.beginTransaction()
                .replace(R.id.trips_fragment_container, listFragment).commitAllowingStateLoss();
            
            suppresShowRouteInfo = false;
        } else {
            suppresShowRouteInfo = true;
        }
    }
    
    public boolean ShowRouteInfo(int routeId) {
        if ( dualPane ) {
            Fragment routeFragment = getChildFragmentManager().findFragmentById(R.id.trip_info_fragment_container);
            // Normal case: the old detail fragment is removed before the new one is added.
            if ( routeFragment != null && !suppresShowRouteInfo ) {
                getChildFragmentManager().beginTransaction().remove(routeFragment).commitAllowingStateLoss();
            }
            
            // After a restore with a detail present, nothing is replaced; with no detail present,
            // one is still created for the reported route.
            if (!suppresShowRouteInfo || routeFragment == null) {
                RouteFullInfoFragment fragment = RouteFullInfoFragment.NewInstance(routeId);
                getChildFragmentManager().beginTransaction().replace(R.id.trip_info_fragment_container, fragment).commitAllowingStateLoss();
            }
            suppresShowRouteInfo = false;
            return true;
        }
        return false;
    }

    public boolean Refresh() {
        RoutesListFragment listFragment = (RoutesListFragment) getChildFragmentManager().findFragmentById(R.id.trips_fragment_container);
        // Assumes the list fragment exists, which onActivityCreated ensures.
        listFragment.Refresh();
        // true means the caller need not open a separate screen for route details.
        if (dualPane){
            return true;
        }
        return false;
    }
}
