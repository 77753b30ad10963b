/*
 * Drives an analog speedometer, with average and maximum marks, and an odometer from route points,
 * converting values to the unit stored in Settings. Values come either from MainActivity's current
 * route point or from points pushed through onLocationChanged. initFirstState pulls the current
 * point when the views are built and on each resume. Two flags, initialized and visible, decide
 * whether a distance change is animated: the first update after a pause, or before the fragment is
 * resumed, sets the odometer directly, and later ones animate. Settings messages can switch marks,
 * units and the scale maximum while the fragment is live.
 */
package com.mivinia.speedtracker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.activity.MainActivity;
import com.mivinia.speedtracker.data.listener.model.RoutePoint;
import com.mivinia.speedtracker.data.listener.model.WearSettings;
import com.mivinia.speedtracker.entity.Settings;
import com.mivinia.speedtracker.entity.SpeedUnit;
import com.mivinia.speedtracker.util.DistanceConverter;
import com.mivinia.speedtracker.util.SpeedConverter;
import com.mivinia.speedtracker.widget.Odometer;
import com.mivinia.speedtracker.widget.Speedometer;

public class SpeedometerAnalogFragment extends BaseTopBarFragment implements View.OnClickListener {
    private Speedometer speedometer;
    private Odometer odometer;
    private SpeedConverter speedConverter;
    private DistanceConverter distanceConverter;

    private View valuesContainer;
    /**
     * Cleared in onPause, so the first distance after every resume is set without animation.
     */
    private boolean initialized=false;//Distance initialization first call
    /**
     * True only between onResume and onPause.
     */
    private boolean visible=false;

    public static SpeedometerAnalogFragment newInstance() {
        SpeedometerAnalogFragment fragment = new SpeedometerAnalogFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Clicks on the root view are delivered to onClick, which does nothing with them.
        rootView.setOnClickListener(this);

        return rootView;
    }

    @Override
    protected void initViews(View view) {
        speedometer = (Speedometer) rootView.findViewById(R.id.speedometer);
        odometer = (Odometer) rootView.findViewById(R.id.odometer);

        // Fills the widgets right away from the activity's current route point, if there is one.
        initFirstState();
    }

    @Override
    protected void initConverters(Context context) {
        // The starting unit is read from Settings. Later changes arrive through refreshConverters
        // or onSettingsChanged.
        SpeedUnit speedUnit = Settings.GetInstance(getActivity().getApplicationContext()).getSpeedUnit();

        speedConverter = new SpeedConverter(context, speedUnit, SpeedConverter.SpeedFormat.SHORT_FIXED_SIZE);
        distanceConverter = new DistanceConverter(context, speedUnit);
    }

    @Override
    protected boolean refreshConverters(Context context, SpeedUnit speedUnit) {
        // Expects both converters to exist already, as created by initConverters. It also re-reads
        // the show-marks choice from Settings and always returns true.
        speedConverter.ChangeUnit(context, speedUnit);
        distanceConverter.ChangeUnit(context, speedUnit);

        if (speedometer != null) {
            speedometer.enableShowMarks(Settings.GetInstance(context).isNeedShowMarks());
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        visible = true;

        if (speedometer != null) {
            // The scale is reset from Settings on every resume, so a maximum changed while paused
            // is picked up.
            speedometer.setScale(0, Settings.GetInstance(getActivity().getApplicationContext()).getMaxScaleValue());
        }

        // Runs after visible is set to true. If initialized is also true, left by an earlier
        // initFirstState from initViews with no pause since, the odometer animates to the current
        // distance. Otherwise it is set directly.
        initFirstState();
    }

    private void initFirstState() {
        MainActivity act =(MainActivity) getActivity();
        // Returns without touching the widgets when the fragment is detached. The cast assumes the
        // host is MainActivity.
        if(act == null) {
            return;
        }

        RoutePoint routePoint = act.getCurrentRoutePoint();
        if (routePoint != null) {
            // Example: after a pause both flags are false, so the first point calls setDistance
            // and sets initialized. The next point, with visible true, calls addDistance and
            // animates.
            if(initialized&&visible){
                addDistance(routePoint.getDistance());
            }else {
                setDistance(routePoint.getDistance());
                initialized=true;
            }
            setSpeed(routePoint.getSpeed());

            setAvgSpeed(routePoint.getSpeedAvg());
            setMaxSpeed(routePoint.getSpeedMax());
        } else {
            setDistance(0.0);
            setSpeed(0.0f);

            setAvgSpeed(0.0);
            setMaxSpeed(0.0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes the next distance update jump, instead of animating from the value shown before
        // the pause.
        initialized=false;
        visible=false;
    }

    private void setSpeed(float speed) {
        if (speedometer != null) {
            // Speed is converted to a plain number in the chosen unit before it reaches the
            // needle.
            speedometer.setSpeed((float) speedConverter.ConvertToValue(speed), true);
        }
    }

    private void setAvgSpeed(double speedAvg) {
        if (speedometer != null) {
            speedometer.setAvgMark((float) speedConverter.ConvertToValue(speedAvg));
        }
    }

    private void setMaxSpeed(double speedMax) {
        if (speedometer != null) {
            speedometer.setMaxMark((float) speedConverter.ConvertToValue(speedMax));
        }
    }

    private void setDistance(double distance) {
        showDistance(distance, false);
    }

    /**
     * Differs from setDistance only by animating the odometer.
     */
    public void addDistance(double distance) {
        showDistance(distance, true);
    }

    private void showDistance(double distance, boolean animate) {
        if (odometer != null) {
            // The odometer takes an integer count of tenths. For example, a converted distance of
            // 12.37 becomes 123.7 and is truncated to 123.
            int distanceForOdometer = (int) (distanceConverter.ConvertToValue(distance) * 10);
            odometer.setValue(distanceForOdometer, animate);
        }
    }

    @Override
    protected BaseTopBarFragment.TopStatusBarViewHolder createTopStatusBarViewHolder() {
        return new BaseTopBarFragment.TopStatusBarViewHolder(rootView);
    }

    @Override
    protected void onSettingsChanged(WearSettings settings) {
        super.onSettingsChanged(settings);

        // Only the fields the message actually carries are applied. Each widget or converter may
        // still be null if the views or converters are not built yet.
        if (settings.isContainsShowMarks()) {
            if (speedometer != null) {
                speedometer.enableShowMarks(settings.isShowMarks());
            }
        }
        if (settings.isContainsSpeedUnit()) {
            if (speedConverter != null) {
                speedConverter.ChangeUnit(getActivity().getApplicationContext(), settings.getSpeedUnit());
            }
            if (distanceConverter != null) {
                distanceConverter.ChangeUnit(getActivity().getApplicationContext(), settings.getSpeedUnit());
            }
        }
        if (settings.isContainsMaxSpeedValue()) {
            if (speedometer != null) {
                // The new maximum is read back from Settings, not from the message.
                speedometer.setScale(0, Settings.GetInstance(getActivity().getApplicationContext()).getMaxScaleValue());
            }
        }
    }

    @Override
    protected void onLocationChanged(RoutePoint lastRoutePoint) {
        super.onLocationChanged(lastRoutePoint);

        // Applies the same distance and zero-reset rules as initFirstState to a pushed point.
        if (lastRoutePoint != null) {
            if(initialized&&visible){
                addDistance(lastRoutePoint.getDistance());
            }else{
                setDistance(lastRoutePoint.getDistance());
                initialized=true;
            }
            setSpeed(lastRoutePoint.getSpeed());

            setAvgSpeed(lastRoutePoint.getSpeedAvg());
            setMaxSpeed(lastRoutePoint.getSpeedMax());
        } else {
            setDistance(0.0);
            setSpeed(0.0f);

            setAvgSpeed(0.0);
            setMaxSpeed(0.0);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_speedometer_analog;
    }

    @Override
    protected boolean isShowMap() {
        return true;
    }

    @Override
    public void onClick(View v) {
    }
}
