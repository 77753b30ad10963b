/*
 * Shows trip-computer details for one stored route and passes the user's route actions to the
 * hosting activity. The route id comes from the fragment arguments and is read in
 * onActivityCreated. A RouteInfoLoader started on every resume then delivers RouteData, which is
 * kept in route and passed to OnUpdateLocation. Button clicks go to the activity when it
 * implements OnRouteActionListener, except rename, which opens a RenameDialog whose result waits
 * in routeRenamed. A checkable button in the options menu switches between the default and edit
 * button containers, and switching back to default sends any pending name to the activity.
 */
package com.mivinia.speedtracker.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.mivinia.libs.analytics.Analytics;
import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.background.RouteInfoLoader;
import com.mivinia.speedtracker.dialog.RenameDialog;
import com.mivinia.speedtracker.tracking.RouteData;
import com.mivinia.speedtracker.ui.ButtonWithIcon;

public class RouteTripComputerFragment extends AbstractRouteInfoFragment implements LoaderManager.LoaderCallbacks<RouteData>, View.OnClickListener, CompoundButton.OnCheckedChangeListener, RenameDialog.OnRouteRenamedListener {
    
    public static final String TAG = "route_info";
    
    /**
     * One loader per fragment; reusing this id lets onResume find the existing loader and restart
     * it instead of creating a second one.
     */
    private static final int LOADER_ID = 0;
    
    protected static final String ARG_ROUTE_ID = "route_id";
    
    /**
     * Latest route from the loader; null until the first load finishes, so export or share clicked
     * before then pass null to the activity.
     */
    private RouteData route;
    
    /**
     * Name chosen in the rename dialog but not yet sent to the activity; non-null means a rename
     * is pending, and it takes precedence over the loaded route's name.
     */
    private String routeRenamed;
    
    /**
     * Set from the arguments in onActivityCreated; onResume, which creates the loader, runs after
     * that.
     */
    protected int routeId;
    
    private View defaultContainer;
    private ButtonWithIcon graph;
    private ButtonWithIcon map;
    private ButtonWithIcon export;
    private ButtonWithIcon share;

    private View editContainer;
    private ButtonWithIcon rename;
    private ButtonWithIcon delete;
    
    /**
     * The route id goes into the arguments bundle so it survives fragment recreation; the capacity
     * of 2 is only a sizing hint.
     */
    public static RouteTripComputerFragment NewInstance(int routeId) {
        RouteTripComputerFragment fragment = new RouteTripComputerFragment();
        Bundle args = new Bundle(2);
        args.putInt(ARG_ROUTE_ID, routeId);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * The hosting activity implements this; the click and rename paths check for it with
     * instanceof and do nothing when it is absent.
     */
    public interface OnRouteActionListener {
        
        void OnRouteShowGraph(int routeId);
        
        void OnRouteShowMap(int routeId);
        
        void OnRouteExport(RouteData route);
        
        void OnRouteShare(RouteData route);
        
        void OnRouteRename(int routeId, String newName);

        void OnRouteDelete(int routeId);
        
    }

    public RouteTripComputerFragment() {
        // Selects the layout through the inherited LAYOUT_ID field.
        LAYOUT_ID = R.layout.fragment_route_trip_computer;
    }

    @Override
    protected boolean IsListenCurrentRoute() {
        return false;
    }

    @Override
    protected void InitView(View view) {
        defaultContainer = view.findViewById(R.id.route_trip_computer_default_mode_container);
        
        graph = (ButtonWithIcon) view.findViewById(R.id.route_trip_computer_graph);
        // Graph and map are null-checked, so the layout may leave them out; the other four buttons
        // must exist or a NullPointerException follows.
        if ( graph != null ) {
            graph.setOnClickListener(this);
        }
        map = (ButtonWithIcon) view.findViewById(R.id.route_trip_computer_map);
        if ( map != null ) {
            map.setOnClickListener(this);
        }
        export = (ButtonWithIcon) view.findViewById(R.id.route_trip_computer_export);
        export.setOnClickListener(this);
        share = (ButtonWithIcon) view.findViewById(R.id.route_trip_computer_share);
        share.setOnClickListener(this);
        
        editContainer = view.findViewById(R.id.route_trip_computer_edit_mode_container);
        
        rename = (ButtonWithIcon) view.findViewById(R.id.route_trip_computer_rename);
        rename.setOnClickListener(this);
        delete = (ButtonWithIcon) view.findViewById(R.id.route_trip_computer_delete);
        delete.setOnClickListener(this);
    }
    
    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        
        // Without this, onCreateOptionsMenu is not called and the edit toggle never gets its
        // listener.
        setHasOptionsMenu(true);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        Bundle args = getArguments();
        // getArguments is assumed non-null, which holds when the fragment is built through
        // NewInstance.
        routeId = args.getInt(ARG_ROUTE_ID);
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the activity or other fragments, so only this route
        // menu shows.
        menu.clear();
        
        inflater.inflate(R.menu.route_info, menu);
        
        MenuItem item = menu.findItem(R.id.action_edit_route);
        if ( item != null ) {
            // The edit item's action view is a ViewGroup; only its first CompoundButton child gets
            // this fragment as its checked-change listener.
            ViewGroup group = (ViewGroup) item.getActionView();
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = group.getChildAt(i);
                if ( view instanceof CompoundButton ) {
                    CompoundButton button = (CompoundButton) view;
                    button.setOnCheckedChangeListener(this);
                    break;
                }
            }
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        
        LoaderManager loaderManager = getLoaderManager();
        Loader<RouteData> loader = loaderManager.getLoader(LOADER_ID);
        // The first resume creates the loader; later resumes restart it so the route is queried
        // again instead of reusing the last result.
        if ( loader == null ) {
            loaderManager.initLoader(LOADER_ID, null, this);
        } else {
            loaderManager.restartLoader(LOADER_ID, null, this);
        }
    }
    
    @Override
    public Loader<RouteData> onCreateLoader(int loaderId, Bundle args) {
        return new RouteInfoLoader(getActivity(), routeId);
    }

    @Override
    public void onLoadFinished(Loader<RouteData> loader, RouteData route) {
        this.route = route;
        // Kept for export, share and rename, then handed to the inherited OnUpdateLocation.
        OnUpdateLocation(route);
    }

    @Override
    public void onLoaderReset(Loader<RouteData> loader) {
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = getActivity();
        // A click can arrive after the fragment has been detached, when getActivity returns null.
        if ( activity == null ) {
            return;
        }
        
        if ( activity instanceof OnRouteActionListener ) {
            OnRouteActionListener actionListener = (OnRouteActionListener) activity;
            
            switch (view.getId()) {
            case R.id.route_trip_computer_graph:
                actionListener.OnRouteShowGraph(routeId);
                break;
            case R.id.route_trip_computer_map:
                actionListener.OnRouteShowMap(routeId);
                break;
            case R.id.route_trip_computer_export:
                actionListener.OnRouteExport(route);
                break;
            case R.id.route_trip_computer_share:
                actionListener.OnRouteShare(route);
                break;
            case R.id.route_trip_computer_rename:
                // The dialog is prefilled with the pending or loaded name and reports back through
                // OnRouteRenamed; nothing reaches the activity until edit mode is left.
                RenameDialog dialog = RenameDialog.NewInstance(routeId, GetLastRouteName(), this);
                dialog.show(getFragmentManager(), "Rename_Dialog");
                break;
            case R.id.route_trip_computer_delete:
                actionListener.OnRouteDelete(routeId);
                break;
            default:
                break;
            }
        }
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores a toggle that arrives before InitView has found both containers.
        if ( defaultContainer == null || editContainer == null ) {
            return;
        }
        if ( isChecked ) {
            defaultContainer.setVisibility(View.GONE);
            editContainer.setVisibility(View.VISIBLE);
        } else {
            editContainer.setVisibility(View.GONE);
            defaultContainer.setVisibility(View.VISIBLE);
            // Leaving edit mode sends the pending name. routeRenamed is not cleared here, so every
            // later Done sends the same name again.
            if ( IsRenamed() ) {
                ConfirmRename();
            }
        }
        // One analytics event per toggle: Edit when entering edit mode, Done when leaving it.
        Analytics.event("RouteDetailesViewController", isChecked ? "Edit" : "Done");
    }

    private boolean IsRenamed() {
        return routeRenamed != null;
    }
    
    /**
     * Prefers the pending rename, then the loaded route's name, and returns null when neither
     * exists, for example when rename is opened before the loader finishes.
     */
    private String GetLastRouteName() {
        if ( routeRenamed != null ) {
            return routeRenamed;
        }
        if ( route != null ) {
            return route.GetName();
        }
        return null;
    }

    @Override
    public void OnRouteRenamed(int routeId, String routeName) {
        // A result for a different route id is ignored, so only this fragment's route can set the
        // pending name.
        if ( this.routeId == routeId ) {
            routeRenamed = routeName;
        }
    }
    
    /**
     * Called from onCheckedChanged only when a rename is pending; it sends the id with the current
     * best name.
     */
    protected void ConfirmRename() {
        FragmentActivity activity = getActivity();
        if ( activity != null && activity instanceof OnRouteActionListener ) {
            OnRouteActionListener listener = (OnRouteActionListener) activity;
            listener.OnRouteRename(routeId, GetLastRouteName());
        }
    }

}
