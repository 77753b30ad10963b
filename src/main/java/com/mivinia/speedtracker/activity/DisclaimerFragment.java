/*
 * A panel fragment for the disclaimer screen whose content view and pause-menu container both come
 * from the activity's layout. Both lookups go through getActivity, so they must only run while the
 * fragment is attached.
 */
package com.mivinia.speedtracker.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivinia.speedtracker.R;

import org.miscwidgets.widget.Panel;

public class DisclaimerFragment extends AbstractTrackingPanelFragment {

    public static DisclaimerFragment NewInstance() {
        DisclaimerFragment disclaimer = new DisclaimerFragment();
        return disclaimer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_disclaimer, container, false);
        // Must be set here, before the base onActivityCreated runs, or the panel is never wired.
        bottomTrackingPanel = (Panel) view.findViewById(R.id.tracking_control_panel);
        return view;
    }

    @Override
    protected View GetContentView() {
        return getActivity().findViewById(R.id.disclaimer_container);
    }

    @Override
    protected FrameLayout GetViewToFragment() {
        return (FrameLayout) getActivity().findViewById(R.id.fragment_end_trip_container);
    }
}
