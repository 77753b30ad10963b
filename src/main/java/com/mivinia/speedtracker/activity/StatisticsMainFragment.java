/*
 * Hosts the statistics screen inside a tracking-panel fragment. onCreateView inflates the main
 * layout and hands its panel to the inherited field, while the container and end-trip views are
 * looked up in the activity. Once the activity exists, a StatisticsFragment is placed in the
 * statistics container unless one is already there.
 */
package com.mivinia.speedtracker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mivinia.speedtracker.R;

import org.miscwidgets.widget.Panel;

public class StatisticsMainFragment extends AbstractTrackingPanelFragment {

    public StatisticsMainFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_statistics_main, container, false);

        bottomTrackingPanel = (Panel) rootView.findViewById(R.id.tracking_control_panel);

        return rootView;
    }

    @Override
    protected View GetContentView() {
        // Looks in the activity rather than this fragment's own view, so it needs an attached
        // activity.
        Activity activity = getActivity();
        return activity.findViewById(R.id.statistics_fragment_container);
    }

    @Override
    protected FrameLayout GetViewToFragment() {
        Activity activity = getActivity();
        return (FrameLayout) activity.findViewById(R.id.fragment_end_trip_container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.setRetainInstance(true);

        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.statistics_fragment_container);
        // Adding only when the container is empty avoids stacking a second copy when the activity
        // is recreated; commitAllowingStateLoss lets the commit run even after state has been
        // saved.
        if (fragment == null) {
            fragment = StatisticsFragment.NewInstance();
            fm.beginTransaction()
                    .replace(R.id.statistics_fragment_container, fragment)
                    .commitAllowingStateLoss();
        }
    }
}
