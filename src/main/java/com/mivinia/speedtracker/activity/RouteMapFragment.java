/*
 * Map fragment that draws one stored route, chosen by id, on top of PhoneMapFragment's map. The id
 * is read from the arguments before the base view is built; each resume starts a one-second
 * polling task on a Handler that draws the route once onMapReady has produced a map, and onPause
 * cancels it. The fullscreen button passes the route id to the activity instead of the camera
 * position, and live location updates are not subscribed to.
 */
package com.mivinia.speedtracker.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mivinia.libs.analytics.Analytics;
import com.mivinia.speedtracker.R;
import com.mivinia.views.MapPosition;

public class RouteMapFragment extends PhoneMapFragment {
    /**
     * Listener on click on full screen map
     *
     */
    public static interface OnMapFullscreenClickListener {
        public void OnMapFullscreenClick(int routeId);
    }

    public static final String TAG = "route_map_fragment";

    public static Fragment NewInstance(final int layoutId, final int routeId, final MapPosition mapState) {
        // Without a valid id a plain PhoneMapFragment with the default layout is returned, and
        // layoutId and mapState are dropped.
        if (routeId <= 0) {
            return PhoneMapFragment.NewInstance();
        }

        RouteMapFragment fragment = new RouteMapFragment();

        Bundle bundle = new Bundle(4);
        bundle.putInt(ARG_LAYOUT_ID, layoutId);
        bundle.putInt(ARG_ROUTE_ID, routeId);
        bundle.putParcelable(ARG_STATE_MAP, mapState);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static Fragment NewInstance(final int layoutId, final int routeId) {
        return NewInstance(layoutId, routeId, null);
    }

    private static final String ARG_ROUTE_ID = "route_id";

    private int routeId;

    private final Handler handler = new Handler();

    private final Runnable showRouteRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing for a route id of 0 or less; otherwise it retries every 1000 ms until
            // the map exists, then draws the route once and stops.
            if (routeId > 0) {
                if (map != null) {
                    map.showRoute(routeId);
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read before the base onCreateView; a missing key gives 0, which disables drawing.
            this.routeId = getArguments().getInt(ARG_ROUTE_ID, 0);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The map is built asynchronously in onMapReady, so the route is drawn one second later.
        // If the map is still null then, the attempt is repeated every second until it is ready.
        handler.postDelayed(showRouteRunnable, 1000);
    }

    @Override
    public void onPause() {
        // Stops the polling while paused; onResume starts it again.
        handler.removeCallbacks(showRouteRunnable);
        super.onPause();
    }

    @Override
    protected void createMap(Fragment f) {
        // Makes onMapReady build the map without the saved camera position.
        isItRouteMapFragment = true;
        // The previous resume's map is dropped, so the delayed task waits for the one built now.
        map = null;
        super.createMap(f);
    }

    @Override
    public void onClick(View v) {
        // Analytics is logged after the listener call, and also when the activity does not
        // implement the listener.
        if (v.getId() == R.id.map_fullscreen) {
            FragmentActivity activity = this.getActivity();
            if (activity instanceof OnMapFullscreenClickListener) {
                ((OnMapFullscreenClickListener) activity).OnMapFullscreenClick(this.routeId);
            }
            Analytics.event("MapViewController", "FullScreen");
        } else {
            super.onClick(v);
        }
    }

    /**
     * False keeps onAttach and onDetach from registering this fragment for live tracking updates.
     */
    protected boolean IsListenCurrentRoute() {
        return false;
    }
}
