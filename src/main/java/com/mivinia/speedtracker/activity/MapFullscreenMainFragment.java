/*
 * A full-screen map screen with the bottom tracking panel and slide-up pause menu from its base
 * class. Once attached to a MapFullscreenActivity, it adds one child map fragment: a route map
 * when the activity supplies a positive route id, or else the plain phone map. Both start at the
 * activity's initial map position.
 */
package com.mivinia.speedtracker.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mivinia.speedtracker.MapFullscreenActivity;
import com.mivinia.speedtracker.R;
import com.mivinia.views.MapPosition;

import org.miscwidgets.widget.Panel;

public class MapFullscreenMainFragment extends AbstractTrackingPanelFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_map_fullscreen_main, container, false);
        bottomTrackingPanel = (Panel) view.findViewById(R.id.tracking_control_panel);
        return view;
    }

    @Override
    protected View GetContentView() {
        return getActivity().findViewById(R.id.map_fragment_container);
    }

    @Override
    protected FrameLayout GetViewToFragment() {
        return (FrameLayout) getActivity().findViewById(R.id.fragment_end_trip_container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment instance across activity re-creation.
        setRetainInstance(true);
        FragmentActivity activity = getActivity();
        // Any other host activity gets only the panel, with no map added.
        if(activity == null || !(activity instanceof MapFullscreenActivity))
            return;

        getView().findViewById(R.id.map_fragment_container);
        // A map that is already there, for example one restored after re-creation, is kept and not
        // replaced.
        if(getChildFragmentManager().findFragmentById(R.id.map_fragment_container)!= null)
            return;

        Fragment fragmentMap;
        MapFullscreenActivity mapActivity = (MapFullscreenActivity) activity;
        int routeId = mapActivity.GetRouteId();
        MapPosition position = mapActivity.GetMapInitialState();
        // A positive route id shows that stored route in its own full-screen layout; zero or a
        // negative id falls back to the plain map.
        if(routeId > 0)
            fragmentMap =  RouteMapFragment.NewInstance(
                    R.layout.fragment_map_route_fullscreen, routeId, position);
        else
            fragmentMap = PhoneMapFragment.NewInstance(
                    R.layout.fragment_map_fullscreen, position);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.map_fragment_container, fragmentMap)
                .commitAllowingStateLoss();

    }
}
