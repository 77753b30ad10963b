/*
 * Draws the stored data of one route in a GraphView. onCreateView sets the graph's unit label and
 * conversion factor from the user's speed unit, onActivityCreated reads the route id from the
 * arguments, and onResume, which runs after both, draws that route.
 */
package com.mivinia.speedtracker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.Settings;
import com.mivinia.speedtracker.entity.SpeedUnit;
import com.mivinia.speedtracker.util.SpeedConverter;
import com.mivinia.views.GraphView;

public class RouteGraphFragment extends Fragment {
	public static final String TAG = "route_graph_fragment";
	
    public static RouteGraphFragment NewInstance(int routeId) {
    	RouteGraphFragment fragment = new RouteGraphFragment();

        Bundle args = new Bundle(2);
        args.putInt(ARG_ROUTE_ID, routeId);
        fragment.setArguments(args);

        return fragment;
    }

    private static final String ARG_ROUTE_ID = "route_id";
    
    private GraphView graph;
	private int routeId;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_route_graph, container, false);
		
		graph = (GraphView) view.findViewById(R.id.graph);
		
		Activity activity = this.getActivity();
		if ( activity != null ) {
		    final Settings settings = Settings.GetInstance(activity);
		    SpeedUnit unit = settings.getSpeedUnit();
		    
			// GraphView.setUnit is static, so the label and factor apply to every graph, not just
			// this one; they are read from settings each time the view is created.
			GraphView.setUnit(activity.getString(SpeedUnit.GetName(unit)), SpeedConverter.GetFactor(unit));

			if ( graph != null ) {
				graph.setTitle(null);
			}
		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Must be set before onResume calls showRouteData, which the lifecycle order guarantees.
		this.routeId = this.getArguments().getInt(ARG_ROUTE_ID);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The route is loaded into the graph on each resume, not once.
		graph.showRouteData(routeId);
	}
}
