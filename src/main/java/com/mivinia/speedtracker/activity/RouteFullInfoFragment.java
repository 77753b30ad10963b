/*
 * Full route details screen: it extends the route trip computer with its own layout and embeds a
 * speed graph and a route map for the same routeId as child fragments. Renaming the route also
 * calls ConfirmRename, and the fragment adds nothing to the options menu.
 */
package com.mivinia.speedtracker.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mivinia.speedtracker.R;

public class RouteFullInfoFragment extends RouteTripComputerFragment {
	public static RouteFullInfoFragment NewInstance(int routeId) {
		RouteFullInfoFragment fragment = new RouteFullInfoFragment();

		Bundle args = new Bundle(2);
		args.putInt("route_id", routeId);
		fragment.setArguments(args);

		return fragment;
	}
	
	public RouteFullInfoFragment() {
		super();
		this.LAYOUT_ID = R.layout.fragment_route_full_info;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		FragmentManager fm = this.getChildFragmentManager();
		Fragment f = fm.findFragmentById(R.id.route_graph_container);
		// Children are added only when missing, so instances restored by the child FragmentManager
		// after recreation are kept instead of replaced.
		if (f == null) {
			RouteGraphFragment fragment = RouteGraphFragment.NewInstance(this.routeId);
			fm.beginTransaction().replace(R.id.route_graph_container, fragment, "route_graph_fragment").commitAllowingStateLoss();
		}
		f = fm.findFragmentById(R.id.route_map_container);
		if (f == null) {
			// With a routeId of 0 or less this returns a plain PhoneMapFragment instead.
			f = RouteMapFragment.NewInstance(R.layout.fragment_map_route, this.routeId);
			fm.beginTransaction().replace(R.id.route_map_container, f, "route_map_fragment").commitAllowingStateLoss();
		}
	}
	
	@Override
	public void OnRouteRenamed(int routeId, String newName) {
		super.OnRouteRenamed(routeId, newName);

		ConfirmRename();
	}

	/**
	 * Empty and without a super call, so no options menu items are added by this fragment.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}
}
