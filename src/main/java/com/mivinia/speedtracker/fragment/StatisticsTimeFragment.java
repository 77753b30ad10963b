/*
 * Shows elapsed, moving and stopped times from MainActivity's statistics in three
 * ValueContainerView widgets. The widgets are filled when the views are built and on each resume,
 * with zero for every time when no statistics exist. The times do not depend on the speed unit, so
 * the converter hooks do nothing.
 */
package com.mivinia.speedtracker.fragment;

import android.content.Context;
import android.view.View;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.activity.MainActivity;
import com.mivinia.speedtracker.data.listener.model.Statistics;
import com.mivinia.speedtracker.entity.SpeedUnit;
import com.mivinia.speedtracker.widget.ValueContainerView;

public class StatisticsTimeFragment extends BaseTopBarFragment {
    protected ValueContainerView elapsedTime;
    protected ValueContainerView travelTime;
    protected ValueContainerView stoppedTime;

    public static StatisticsTimeFragment newInstance() {
        return new StatisticsTimeFragment();
    }

    @Override
    protected void initViews(View view) {
        // The base initViews runs first, and then this fragment's widgets are looked up on
        // rootView.
        super.initViews(view);

        elapsedTime = (ValueContainerView) rootView.findViewById(R.id.value_elapsed_time);
        travelTime = (ValueContainerView) rootView.findViewById(R.id.value_travel_time);
        stoppedTime = (ValueContainerView) rootView.findViewById(R.id.value_stopped_time);

        initFirstState();
    }

    @Override
    protected void initConverters(Context context) {}

    @Override
    protected boolean refreshConverters(Context context, SpeedUnit speedUnit) {
        // Returns false because no value here depends on the unit, so there is nothing to refresh.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        initFirstState();
    }

    private void initFirstState() {
        MainActivity act =(MainActivity) getActivity();
        // Nothing is drawn when the fragment is detached. The cast assumes a MainActivity host.
        if(act == null) {
            return;
        }

        Statistics statistics = act.getStatistics();
        if (statistics != null) {
            setElapsedTime(statistics.getTimeElapsed());
            setTravelTime(statistics.getTimeMove());
            setStoppedTime(statistics.getTimeStop());
        } else {
            setElapsedTime(0);
            setTravelTime(0);
            setStoppedTime(0);
        }
    }

    @Override
    protected BaseTopBarFragment.TopStatusBarViewHolder createTopStatusBarViewHolder() {
        return new BaseTopBarFragment.TopStatusBarViewHolder(rootView);
    }

    /**
     * The setters are public and do nothing before the views exist.
     */
    public void setElapsedTime(long elapsedTimeValue) {
        if (elapsedTime != null) {
            elapsedTime.show(elapsedTimeValue);
        }
    }

    public void setTravelTime(long travelTimeValue) {
        if (travelTime != null) {
            travelTime.show(travelTimeValue);
        }
    }

    public void setStoppedTime(long stoppedTimeValue) {
        if (stoppedTime != null) {
            stoppedTime.show(stoppedTimeValue);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_statistics_time;
    }
}
