/*
 * Shows a Google map with live trip readouts (speed, elapsed time, direction, signal status) and
 * map controls, inflating whichever layout id its arguments name and binding only the views that
 * layout contains. Each resume asks the child SupportMapFragment for its map asynchronously, and
 * onMapReady then wraps it in a RouteMapV2, restoring the private mapState snapshot and reapplying
 * the selected map type. That snapshot is filled from the creation arguments, the saved instance
 * state, onPause, onSaveInstanceState and the fullscreen click, so the camera position survives
 * pauses, recreation and the hand-off to a fullscreen view. While IsListenCurrentRoute is true,
 * the host activity feeds location updates through OnUpdateLocation between onAttach and onDetach.
 */
package com.mivinia.speedtracker.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mivinia.libs.analytics.Analytics;
import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.UpdateListenerRegistrator;
import com.mivinia.speedtracker.entity.SpeedUnit;
import com.mivinia.speedtracker.tracking.RoutePointInformation;
import com.mivinia.speedtracker.tracking.TrackingServiceController;
import com.mivinia.speedtracker.tracking.TrackingServiceListener;
import com.mivinia.speedtracker.ui.SettingsLineView;
import com.mivinia.speedtracker.ui.SignalStatusView;
import com.mivinia.speedtracker.ui.ValueContainerView;
import com.mivinia.speedtracker.util.SideOfTheWorldConverter;
import com.mivinia.views.MapPosition;
import com.mivinia.views.RouteMapV2;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

public class PhoneMapFragment extends
        AbstractAdsWithTrackingLocationFragment implements
        SettingsLineView.OnSettingChangedListener, View.OnClickListener,
        View.OnTouchListener, TrackingServiceListener, OnMapReadyCallback {
    /**
     * Implemented by a host activity that opens a fullscreen map; it receives the current camera
     * position and this fragment so the position can be carried over.
     */
    public static interface OnMapFullscreenClickListener {
        public void OnMapFullscreenClick(MapPosition mapState, PhoneMapFragment fragment);
    }

    /**
     * Layout
     */
    protected View mapModesContainer;
    protected SettingsLineView mapModes;

    protected RouteMapV2 map;
    protected Fragment fragment;

    protected static final String ARG_LAYOUT_ID = "layout_id";
    protected static final String ARG_STATE_MAP = "state_map";

    protected boolean isItRouteMapFragment = false;

    /**
     * Builds the default map fragment, then adds a "fragment_id" entry to the arguments the
     * two-argument NewInstance already set, so the layout id and the null map state stay in the
     * same bundle.
     */
    public static Fragment NewInstance(final int fragmentIdx) {
        Fragment fragment = PhoneMapFragment.NewInstance(R.layout.fragment_map, null);

        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle(2);
        }
        args.putInt("fragment_id", fragmentIdx);

        fragment.setArguments(args);

        return fragment;
    }

    public static Fragment NewInstance() {
        return NewInstance(R.layout.fragment_map, null);
    }

    /**
     * The layout id is required by onCreateView; mapState may be null, in which case no position
     * is restored when the map is first ready.
     */
    public static Fragment NewInstance(final int layoutId, final MapPosition mapState) {
        PhoneMapFragment fragment = new PhoneMapFragment();

        Bundle bundle = new Bundle(2);
        bundle.putInt(ARG_LAYOUT_ID, layoutId);
        bundle.putParcelable(ARG_STATE_MAP, mapState);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Registration is skipped whenever IsListenCurrentRoute is false, as it is for
        // RouteMapFragment, which draws a route by id instead of following live updates.
        if (this.IsListenCurrentRoute() && activity instanceof UpdateListenerRegistrator) {
            ((UpdateListenerRegistrator) activity).RegisterListener((TrackingServiceListener) this);
        }
    }

    @Override
    public void onDetach() {
        Activity activity = this.getActivity();

        // Uses the same condition as onAttach, so a listener registered there is removed before
        // the fragment leaves the activity.
        if (this.IsListenCurrentRoute() && activity instanceof UpdateListenerRegistrator) {
            ((UpdateListenerRegistrator) activity).UnregisterListener((TrackingServiceListener) this);
        }

        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the arguments, so the same class serves different map layouts;
        // every lookup below is null-checked because not every layout has every view.
        View view = inflater.inflate(getArguments().getInt(ARG_LAYOUT_ID), container, false);

        View v = view.findViewById(R.id.map_trip_state_container);
        if (v != null) {
            // onTouch consumes every touch on this panel, so touches on it stop here instead of
            // passing on to the views behind it.
            v.setOnTouchListener(this);
        }

        mapModesContainer = view.findViewById(R.id.map_panel_modes_container);
        if (mapModesContainer != null) {
            mapModesContainer.setOnTouchListener(this);
        }

        currentSpeed = (ValueContainerView) view.findViewById(R.id.value_current_speed);
        elapsedTime = (ValueContainerView) view.findViewById(R.id.value_elapsed_time);
        signalStatus = (SignalStatusView) view.findViewById(R.id.signal_status);
        direction = (ValueContainerView) view.findViewById(R.id.value_course);
        directionTextOnly = (TextView) view.findViewById(R.id.value_course_text_only);

        mapModes = (SettingsLineView) view.findViewById(R.id.map_modes);
        if (mapModes != null) {
            mapModes.SetOnSettingChangedListener(this);
        }

        View btn = view.findViewById(R.id.map_fullscreen);
        if (btn != null) {
            btn.setOnClickListener(this);
        }
        btn = view.findViewById(R.id.map_zoom_out);
        if (btn != null) {
            btn.setOnClickListener(this);
        }
        btn = view.findViewById(R.id.map_zoom_in);
        if (btn != null) {
            btn.setOnClickListener(this);
        }
        btn = view.findViewById(R.id.map_my_position);
        if (btn != null) {
            btn.setOnClickListener(this);
        }

        // Static setting on RouteMapV2, so it sets the marker drawable for every map built
        // afterwards, not just this one.
        RouteMapV2.setMerkerResource(R.drawable.navigation_arrow);

        Bundle arg = this.getArguments();
        // The map state passed at creation is used once: removing it from the arguments keeps a
        // later onCreateView, after the view is rebuilt, from overwriting a newer position with
        // the initial one.
        if (arg != null && arg.containsKey(ARG_STATE_MAP)) {
            mapState = arg.getParcelable(ARG_STATE_MAP);
            arg.remove(ARG_STATE_MAP);
        }

        return view;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentManager fm = this.getChildFragmentManager();
        Fragment f = fm.findFragmentById(R.id.map);
        // A child map fragment restored by the child FragmentManager is reused; a new
        // SupportMapFragment is added only when none is present, and commitAllowingStateLoss
        // avoids an exception if state has already been saved.
        if (f == null || !f.isAdded()) {
            f = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map, f).commitAllowingStateLoss();
        }

        // This runs after onCreateView, so a saved position takes precedence over one from the
        // arguments; STATE_MAP and ARG_STATE_MAP hold the same key string.
        if (savedInstanceState != null) {
            mapState = savedInstanceState.getParcelable(STATE_MAP);
        }
    }

    @Override
    protected void InitConverters(Context ctx) {
        // Created once and kept; SetDirection needs it when the layout has only the text direction
        // view.
        if (directionConverter == null) {
            directionConverter = new SideOfTheWorldConverter(ctx);
        }
    }

    @Override
    protected boolean RefresConverters(Context ctx, SpeedUnit newUnit) {
        boolean b = false;

        // Only the speed view shows a unit here; the result is true when it was updated and false
        // for layouts without it.
        if (currentSpeed != null) {
            currentSpeed.ChangeUnit(newUnit);
            b = true;
        }

        return b;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so a fresh RouteMapV2 is built after each pause from the mapState
        // that onPause just stored.
        final Fragment f = this.getChildFragmentManager().findFragmentById(R.id.map);
        createMap(f);
    }

    protected void createMap(Fragment f) {
        // The fragment is kept because onMapReady passes it to RouteMapV2; the cast relies on
        // onActivityCreated having put a SupportMapFragment in R.id.map.
        this.fragment = f;
        ((SupportMapFragment) this.fragment).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (isItRouteMapFragment) {
            map = new RouteMapV2(this.fragment, googleMap); //RouteMapFragment doesn't restore the saved MapState
        } else {
            // Restores mapState, which is null when nothing was passed, saved or captured in
            // onPause.
            map = new RouteMapV2(this.fragment, mapState, googleMap);
        }

        // A map type chosen before the map existed was ignored by OnSettingChanged, so the current
        // selection is reapplied here; the "resume" string is not used by that method.
        if (mapModes != null) {
            mapModes.Refresh();
            OnSettingChanged(mapModes.GetCurrent(), "resume");
        }
    }

    public MapPosition GetMapState() {
        // Returns the live camera position, or null until onMapReady has built the map.
        return map != null ? map.getMapPosition() : null;
    }

    public void SetMapState(final MapPosition mapState) {
        // Only takes effect the next time onMapReady builds a map; the current map is not moved.
        this.mapState = mapState;
    }

    private static final String STATE_MAP = "state_map";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Without a map nothing is written; a null position removes the key so no stale value is
        // restored.
        if (map != null) {
            mapState = map.getMapPosition();
            if (mapState != null) {
                outState.putParcelable(STATE_MAP, mapState);
            } else {
                outState.remove(STATE_MAP);
            }
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Snapshot taken before pausing, so the map built after the next resume reopens at the
        // same place; with no map the snapshot is reset to null.
        if (map != null) {
            mapState = map.getMapPosition();
        } else {
            mapState = null;
        }
    }

    /*
     *
     * Fields
     */
    public ValueContainerView currentSpeed;
    public ValueContainerView elapsedTime;

    public SignalStatusView signalStatus;

    public ValueContainerView direction;

    public SideOfTheWorldConverter directionConverter;

    /**
     * Shared camera snapshot: written by the arguments, saved state, onPause, onSaveInstanceState,
     * SetMapState and the fullscreen click, and read by onMapReady and the fullscreen listener.
     */
    private MapPosition mapState;

    public TextView directionTextOnly;

    /*
     *
     * Current speed
     */
    private void SetSpeed(final float newSpeed) {
        if (currentSpeed != null) {
            currentSpeed.Show(newSpeed);
        }
    }

    /**
     * Elapsed time
     */
    private void SetElapsedTime(final double elapsedTimeArg) {
        if (elapsedTime != null) {
            elapsedTime.Show(elapsedTimeArg);
        }
    }

    private void SetDirection(final float azimuth_arg) {
        // The numeric direction view wins when the layout has both; otherwise the azimuth is
        // turned into text by directionConverter, which is only created in InitConverters.
        if (direction != null) {
            direction.Show(azimuth_arg);
        } else if (directionTextOnly != null) {
            directionTextOnly.setText(directionConverter.Convert(azimuth_arg));
        }
    }

    public void ChangeSignalStatus(final boolean isFix) {
        if (signalStatus != null) {
            signalStatus.ChangeStatus(isFix);
        }
    }

    @Override
    public void onServiceStateChanges(TrackingServiceController.ServiceState newState) {
        // Only the WAIT state clears the map; every other state leaves it as it is.
        if (newState == TrackingServiceController.ServiceState.WAIT && map != null) {
            map.clear();
        }
    }

    @Override
    public void OnUpdateLocation(final RoutePointInformation route) {
        // A null route resets speed, time and direction to zero but leaves the map position
        // unchanged.
        if (route != null) {
            SetSpeed(route.GetSpeed());
            SetElapsedTime(route.GetTimeElapsed());
            SetDirection(route.GetBearing());
            if (map != null) {
                map.updateCurentPosition(route.GetLocation());
            }
        } else {
            SetSpeed(0f);
            SetElapsedTime(0d);
            SetDirection(0f);
        }
    }

    @Override
    public void OnSettingChanged(final int selectedPosition, final String selectedValue) {
        // Ignored until the map is ready, since onMapReady replays the current selection.
        // Positions 0, 1 and 2 give normal, satellite and hybrid; any other position, for example
        // 3, falls back to normal.
        if (map != null) {
            switch (selectedPosition) {
                case 0:
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    break;

                case 1:
                    map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    break;

                case 2:
                    map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    break;

                default:
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_fullscreen:
                // The event is logged even when the activity does not handle fullscreen.
                Analytics.event("MapViewController", "FullScreen");
                Activity activity = this.getActivity();
                if (activity instanceof OnMapFullscreenClickListener) {
                    // The snapshot is refreshed from the live map first, so the listener gets the
                    // position now shown; without a map it gets the last stored one, possibly
                    // null.
                    if (map != null) {
                        mapState = map.getMapPosition();
                    }
                    ((OnMapFullscreenClickListener) activity).OnMapFullscreenClick(mapState, this);
                }
                break;

            case R.id.map_zoom_in:
                Analytics.event("MapViewController", "Zoom");
                if (map != null) {
                    map.onZoomIn();
                }
                break;

            case R.id.map_zoom_out:
                // Zoom in and zoom out log the same event label.
                Analytics.event("MapViewController", "Zoom");
                if (map != null) {
                    map.onZoomOut();
                }
                break;

            case R.id.map_my_position:
                Analytics.event("MapViewController", "Place");
                if (map != null) {
                    map.showMyLocation();
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always consumes the event, so touches on the panels given this listener go no further.
        return true;
    }
}
