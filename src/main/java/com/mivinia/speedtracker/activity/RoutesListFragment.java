/*
 * Lists stored routes from a cursor loader in a ListView framed by one non-clickable header and
 * one footer, and reports the picked route's id and name to the hosting activity. When built as
 * checkable, the list uses single choice. After every load it checks a row, clamped to the data
 * rows, and reports it at once, so a detail pane beside the list always has a route. While
 * attached, it registers with the activity for tracking-service state changes and reloads when the
 * service reaches WAIT or NONE. Refresh restarts the load on every resume.
 */
package com.mivinia.speedtracker.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.UpdateListenerRegistrator;
import com.mivinia.speedtracker.adapter.RoutesAdapter;
import com.mivinia.speedtracker.background.RoutesLoader;
import com.mivinia.speedtracker.tracking.TrackingServiceController;
import com.mivinia.speedtracker.tracking.TrackingServiceListener;

public class RoutesListFragment extends Fragment implements AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<Cursor>, TrackingServiceListener {

    private static final int LOADER_ID = 0;
    
    /**
     * List position of the first data row, just past the single header; also the fallback row when
     * nothing valid is checked.
     */
    private static final int CHECKABLE_ELEMENT_FIRST_POSITION = 1;
    
    private static final String ARG_CHECKABLE_LIST = "checkable_list";
    
    /**
     * Position last reported in checkable mode; clicking that same row again sends nothing.
     */
    private int lastCheckedPosition;

    private ListView routesList;
    
    private TextView emptyView;
    
    private boolean checkableList;

    /**
     * Header count used to turn ListView positions into adapter positions; captured once the
     * header has been added in onCreateView.
     */
    private int listHeadersCount;
    
    public static final RoutesListFragment NewInstance(boolean checkableList) {
        RoutesListFragment fragment = new RoutesListFragment();
        Bundle args = new Bundle(2);
        args.putBoolean(ARG_CHECKABLE_LIST, checkableList);
        fragment.setArguments(args);
        
        return fragment;
    }
    
    public interface OnRouteInfoSelectedListener {
        
        void OnRouteInfoSelected(int routeId);

        void ShowRouteNameTitle(String routeName);
        
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // Registers for service state callbacks; onDetach unregisters, so callbacks only arrive
        // while the fragment is attached.
        if ( activity != null && activity instanceof UpdateListenerRegistrator ) {
            UpdateListenerRegistrator registrator = (UpdateListenerRegistrator) activity;
            registrator.RegisterListener(this);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_routes_list, container, false);
        
        routesList = (ListView) view.findViewById(R.id.routes_list);
        
        View listHeaderView = inflater.inflate(R.layout.row_routes_header, null, false);
        // Passing false for isSelectable makes the header ignore clicks, so onItemClick only sees
        // data rows and the footer's flag likewise.
        routesList.addHeaderView(listHeaderView, null, false);
        
        View listFooterView = inflater.inflate(R.layout.row_routes_footer, null, false);
        routesList.addFooterView(listFooterView, null, false);
        routesList.setOnItemClickListener(this);
        
        emptyView = (TextView) view.findViewById(R.id.routes_list_empty);
        
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        listHeadersCount = routesList.getHeaderViewsCount();
        
        Bundle args = getArguments();
        if ( args != null ) {
            checkableList = args.getBoolean(ARG_CHECKABLE_LIST);
        }
        
        if ( checkableList ) {
            routesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Starts with no row recorded, so the first load always reports a route.
            lastCheckedPosition = ListView.INVALID_POSITION;
        }
    }
    
    /**
     * Once a header or footer is added, ListView wraps the real adapter in a
     * HeaderViewListAdapter, so the RoutesAdapter is unwrapped here; null before the first load
     * sets an adapter.
     */
    private RoutesAdapter GetAdapter(ListView listView) {
        if ( listView != null ) {
            HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) listView.getAdapter();
            if ( headerViewListAdapter != null ) {
                return (RoutesAdapter) headerViewListAdapter.getWrappedAdapter();
            }
        }
        return null;
    }
    
    @Override
    public void onDetach() {
        Activity activity = getActivity();
        if ( activity != null && activity instanceof UpdateListenerRegistrator ) {
            UpdateListenerRegistrator registrator = (UpdateListenerRegistrator) activity;
            registrator.UnregisterListener(this);
        }
        super.onDetach();
        
        // The adapter's cursor is closed here because the loader callbacks leave it open;
        // onLoaderReset does nothing.
        if ( routesList != null ) {
            RoutesAdapter adapter = (RoutesAdapter) GetAdapter(routesList);
            if ( adapter != null ) {
                Cursor cursor = adapter.getCursor();
                if ( cursor != null ) {
                    cursor.close();
                }
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        this.Refresh();
    }
    
    public void Refresh() {
        LoaderManager loaderManager = getLoaderManager();
        Loader<Cursor> loader = loaderManager.getLoader(LOADER_ID);
        if ( loader == null ) {
            // initLoader the first time; afterwards restartLoader forces a fresh query so new or
            // changed routes appear.
            loaderManager.initLoader(LOADER_ID, null, this);
        } else {
            loaderManager.restartLoader(LOADER_ID, null, this);
        }
    }
    
    @Override
    public void onServiceStateChanges(TrackingServiceController.ServiceState newState) {
        // The list reloads only when the service settles into WAIT or NONE, so a trip saved at
        // that point shows up.
        if (newState == TrackingServiceController.ServiceState.WAIT || newState == TrackingServiceController.ServiceState.NONE) {
            this.Refresh();
        }
    }

    private void ShowListInfo(int routeId, String nameOfRoute) {
        // Negative ids are skipped, so the activity only hears of real rows.
        if ( routeId >= 0 ) {
            Activity activity = getActivity();
            if (activity != null && activity instanceof OnRouteInfoSelectedListener) {
                OnRouteInfoSelectedListener listener = (OnRouteInfoSelectedListener) activity;
                listener.OnRouteInfoSelected(routeId);
                listener.ShowRouteNameTitle(nameOfRoute);
            }
        }
    }

    private int GetRealItemPosition(int position) {
        // For example, list position 1 with one header becomes adapter position 0, the first
        // route.
        return position - listHeadersCount;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        RoutesAdapter routesAdapter = (RoutesAdapter) GetAdapter(routesList);
        if ( routesAdapter == null ) {
            return;
        }
        
        if ( !checkableList ) {
            ShowListInfo((int) id, routesAdapter.GetRouteName(GetRealItemPosition(position)));
        } else {
            // Re-clicking the checked row is ignored, so the detail view is not rebuilt for the
            // same route.
            if ( lastCheckedPosition != position ) {
                lastCheckedPosition = position;
                ShowListInfo((int) id, routesAdapter.GetRouteName(GetRealItemPosition(position)));
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new RoutesLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        FragmentActivity activity = getActivity();
        if ( activity == null ) {
            return;
        }

        // A CursorAdapter needs an _id column, and onItemClick uses the id as the route id, so a
        // cursor without it is rejected early.
        if (cursor != null)
          if (cursor.getColumnIndex("_id") < 0) {
            throw new IllegalArgumentException("Cursor didn't contains '_id' field!");
          }
        
        // The empty view is attached only on the first delivered load, so it does not flash before
        // data arrives.
        if ( routesList.getEmptyView() == null ) {
            routesList.setEmptyView(emptyView);
        }

        // Read before the adapter changes so the user's choice can be restored after the reload.
        int lastChoiceIndex = routesList.getCheckedItemPosition();
        int itemIndexForSet = lastChoiceIndex;
        
        RoutesAdapter adapter = (RoutesAdapter) GetAdapter(routesList);

        if ( adapter == null ) {
            adapter = new RoutesAdapter(activity, cursor);
            routesList.setAdapter(adapter);
        } else {
            // An existing adapter is reused; the distance converter is updated in case the unit
            // setting changed, and swapping the cursor closes the old one.
            adapter.UpdateDistanceConverter(activity);
            adapter.changeCursor(cursor);
            adapter.notifyDataSetChanged();
        }
        
        if ( checkableList ) {
            int firstVisibleChoicePosition = CHECKABLE_ELEMENT_FIRST_POSITION;
            
            // keep the previous choice, clamped to the last data row
            if ( lastChoiceIndex == ListView.INVALID_POSITION ||
                    lastChoiceIndex < firstVisibleChoicePosition) {
                // With no valid choice, the first data row is checked, for example position 1 on
                // the first load.
                itemIndexForSet = firstVisibleChoicePosition;
            } else if ( lastChoiceIndex > routesList.getCount() - (routesList.getHeaderViewsCount() + routesList.getFooterViewsCount()) ) {
                // Example: 7 items with 1 header and 1 footer leave 5 data rows at positions 1 to
                // 5, so a previous choice of 6 drops to 5.
                itemIndexForSet =  routesList.getCount() - (routesList.getHeaderViewsCount() + routesList.getFooterViewsCount());
            }
            
            routesList.setItemChecked(itemIndexForSet, true);
            if ( itemIndexForSet == firstVisibleChoicePosition ) {
                // Scrolling to 0 keeps the header visible above the first row.
                routesList.setSelection(0);
            } else {
                routesList.setSelection(itemIndexForSet);
            }
            // The checked row is always reported, so each reload in checkable mode refreshes the
            // detail pane too.
            ShowListInfo((int) routesList.getItemIdAtPosition(itemIndexForSet), adapter.GetRouteName(GetRealItemPosition(itemIndexForSet)));
            lastCheckedPosition = itemIndexForSet;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

}
