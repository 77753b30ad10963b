/*
 * Hosts the scale selection screen above the shared bottom tracking panel and gives the base class
 * the content view and the container used at trip end.
 */
package com.mivinia.speedtracker.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivinia.speedtracker.R;

import org.miscwidgets.widget.Panel;

public class ScaleSelectionMainFragment extends AbstractTrackingPanelFragment {
    
    public ScaleSelectionMainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scale_selection_main, container, false);
        
        bottomTrackingPanel = (Panel) view.findViewById(R.id.tracking_control_panel);

        return view;
    }

    @Override
    protected View GetContentView() {
        // Found through the activity, so the fragment must be attached when this is called.
        return getActivity().findViewById(R.id.scale_selection_fragment);
    }

    @Override
    protected FrameLayout GetViewToFragment() {
        return (FrameLayout) getActivity().findViewById(R.id.fragment_end_trip_container);
    }
}
