/*
 * Shows route distance, maximum speed and average speed from MainActivity's statistics in three
 * ValueContainerView widgets. The widgets are filled when the views are built, on each resume and
 * after a unit change. Each widget converts its own value, so initConverters has nothing to do and
 * refreshConverters only passes the new unit to each widget. Missing statistics show as zeros.
 */
package com.mivinia.speedtracker.fragment;

import android.content.Context;
import android.view.View;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.activity.MainActivity;
import com.mivinia.speedtracker.data.listener.model.Statistics;
import com.mivinia.speedtracker.data.listener.model.WearSettings;
import com.mivinia.speedtracker.entity.SpeedUnit;
import com.mivinia.speedtracker.widget.ValueContainerView;

public class StatisticsSpeedFragment extends BaseTopBarFragment {
    protected ValueContainerView distance;
    protected ValueContainerView maxSpeed;
    protected ValueContainerView averageSpeed;


    public static StatisticsSpeedFragment newInstance() {
        return new StatisticsSpeedFragment();
    }

    @Override
    protected void initViews(View view) {
        // Unlike the speedometer fragments, this one keeps the base initViews behaviour before
        // finding its own widgets.
        super.initViews(view);

        distance = (ValueContainerView) rootView.findViewById(R.id.value_distance);
        maxSpeed = (ValueContainerView) rootView.findViewById(R.id.value_max_speed);
        averageSpeed = (ValueContainerView) rootView.findViewById(R.id.value_avg_speed);

        initFirstState();
    }

    @Override
    protected void initConverters(Context context) {}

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
            setDistance(statistics.getDistance());
            setMaxSpeed(statistics.getSpeedMax());
            setAverageSpeed(statistics.getSpeedAvg());
        } else {
            setDistance(0.0);
            setMaxSpeed(0.0f);
            setAverageSpeed(0.0f);
        }
    }

    @Override
    protected boolean refreshConverters(Context context, SpeedUnit speedUnit) {
        // Reports true when at least one widget exists and received the new unit. It reports false
        // when the views are not built yet.
        boolean needUpdateValues = false;

        if (distance != null) {
            distance.changeUnit(speedUnit);
            needUpdateValues = true;
        }
        if (maxSpeed != null) {
            maxSpeed.changeUnit(speedUnit);
            needUpdateValues = true;
        }
        if (averageSpeed != null) {
            averageSpeed.changeUnit(speedUnit);
            needUpdateValues = true;
        }

        return needUpdateValues;
    }

    @Override
    protected BaseTopBarFragment.TopStatusBarViewHolder createTopStatusBarViewHolder() {
        return new BaseTopBarFragment.TopStatusBarViewHolder(rootView);
    }

    /**
     * The public setters ignore calls made before the views exist.
     */
    public void setDistance(double distanceValue) {
        if (distance != null) {
            distance.show(distanceValue);
        }
    }

    public void setMaxSpeed(float maxSpeedValue) {
        if (maxSpeed != null) {
            maxSpeed.show(maxSpeedValue);
        }
    }

    public void setAverageSpeed(float avgSpeedValue) {
        if (averageSpeed != null) {
            averageSpeed.show(avgSpeedValue);
        }
    }

    @Override
    protected void onSettingsChanged(WearSettings settings) {
        super.onSettingsChanged(settings);

        if (settings.isContainsSpeedUnit()) {
            // The unit is pushed to the widgets first, and then initFirstState redraws the current
            // statistics in that unit.
            refreshConverters(getActivity().getApplicationContext(), settings.getSpeedUnit());
            initFirstState();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_statistics_speed;
    }
}
