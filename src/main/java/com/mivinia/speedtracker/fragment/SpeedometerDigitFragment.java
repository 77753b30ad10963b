/*
 * Shows the current speed as formatted text and the travelled distance on an odometer, fed by
 * route points from MainActivity and from onLocationChanged. initFirstState pulls the activity's
 * current point when the views are built and on each resume. The initialized and visible flags
 * make the first distance after a pause jump, while later ones animate. A unit change from a
 * settings message swaps both converters.
 */
package com.mivinia.speedtracker.fragment;

import android.content.Context;
import android.view.View;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.activity.MainActivity;
import com.mivinia.speedtracker.data.listener.model.RoutePoint;
import com.mivinia.speedtracker.data.listener.model.WearSettings;
import com.mivinia.speedtracker.entity.Settings;
import com.mivinia.speedtracker.entity.SpeedUnit;
import com.mivinia.speedtracker.util.DistanceConverter;
import com.mivinia.speedtracker.util.SpeedConverter;
import com.mivinia.speedtracker.widget.Odometer;
import com.mivinia.speedtracker.widget.SpeedometerSpeedValueView;

public class SpeedometerDigitFragment extends BaseTopBarFragment {
    private SpeedometerSpeedValueView speedometerDigital;
    private Odometer odometer;

    private SpeedConverter speedConverter;
    private DistanceConverter distanceConverter;
    private boolean initialized=false;//Distance initialization first call
    /**
     * True only between onResume and onPause. Here it is set before super.onResume is called.
     */
    private boolean visible=false;

    public static SpeedometerDigitFragment newInstance() {
        SpeedometerDigitFragment fragment = new SpeedometerDigitFragment();
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        speedometerDigital = (SpeedometerSpeedValueView) rootView.findViewById(R.id.speed_value);
        odometer = (Odometer) rootView.findViewById(R.id.odometer);

        // Fills the widgets at once from the activity's current route point, if there is one.
        initFirstState();
    }

    @Override
    protected void initConverters(Context context) {
        // The starting unit comes from Settings. refreshConverters and onSettingsChanged change it
        // later.
        SpeedUnit speedUnit = Settings.GetInstance(getActivity().getApplicationContext()).getSpeedUnit();

        speedConverter = new SpeedConverter(context, speedUnit, SpeedConverter.SpeedFormat.SHORT_FIXED_SIZE);
        distanceConverter = new DistanceConverter(context, speedUnit);
    }

    @Override
    protected boolean refreshConverters(Context context, SpeedUnit speedUnit) {
        // Expects both converters to exist already, as created by initConverters. It always
        // reports true.
        speedConverter.ChangeUnit(context, speedUnit);
        distanceConverter.ChangeUnit(context, speedUnit);

        return true;
    }

    @Override
    protected BaseTopBarFragment.TopStatusBarViewHolder createTopStatusBarViewHolder() {
        return new BaseTopBarFragment.TopStatusBarViewHolder(rootView);
    }


    @Override
    public void onResume() {
        visible = true;
        super.onResume();

        // Because visible is already true, an initialized flag left by initViews makes this
        // distance animate. After a pause, the distance is set directly and initialized becomes
        // true.
        initFirstState();
    }

    private void initFirstState() {
        MainActivity act =(MainActivity) getActivity();
        // Nothing is drawn when the fragment is detached. The cast assumes a MainActivity host.
        if(act == null) {
            return;
        }

        RoutePoint routePoint = act.getCurrentRoutePoint();
        if (routePoint != null) {
            if(initialized&&visible){
                addDistance(routePoint.getDistance());
            }else {
                setDistance(routePoint.getDistance());
                initialized=true;
            }
            setSpeed(routePoint.getSpeed());
        } else {
            // Without a route point, both readings drop to zero, and the distance is set without
            // animation.
            setDistance(0.0);
            setSpeed(0.0f);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes the first distance after the next resume jump rather than animate.
        initialized=false;
        visible=false;
    }

    private void setSpeed(float speed) {
        if (speedometerDigital != null) {
            // Convert yields the text to display, formatted as set up in initConverters, rather
            // than a bare number.
            speedometerDigital.setText(speedConverter.Convert(speed));
        }
    }

    private void setDistance(double distance) {
        showDistance(distance, false);
    }

    public void addDistance(double distance) {
        showDistance(distance, true);
    }

    private void showDistance(double distance, boolean animate) {
        if (odometer != null) {
            // The odometer takes tenths as an integer. For example, a converted 3.45 becomes 34.5
            // and is truncated to 34.
            int distanceForOdometer = (int) (distanceConverter.ConvertToValue(distance) * 10);
            odometer.setValue(distanceForOdometer, animate);
        }
    }

    @Override
    protected void onSettingsChanged(WearSettings settings) {
        super.onSettingsChanged(settings);

        // Only a unit change is handled here. The speed text and odometer keep their old-unit
        // values until the next point or resume redraws them.
        if (settings.isContainsSpeedUnit()) {
            if (speedConverter != null) {
                speedConverter.ChangeUnit(getActivity().getApplicationContext(), settings.getSpeedUnit());
            }
            if (distanceConverter != null) {
                distanceConverter.ChangeUnit(getActivity().getApplicationContext(), settings.getSpeedUnit());
            }
        }
    }

    @Override
    protected void onLocationChanged(RoutePoint lastRoutePoint) {
        super.onLocationChanged(lastRoutePoint);

        if (lastRoutePoint != null) {
            // Applies the same jump-then-animate rule as initFirstState to a pushed point.
            if(initialized&&visible){
                addDistance(lastRoutePoint.getDistance());
            }else{
                setDistance(lastRoutePoint.getDistance());
                initialized=true;
            }
            setSpeed(lastRoutePoint.getSpeed());
        } else {
            setDistance(0.0);
            setSpeed(0.0f);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_speedometer_digit;
    }

    @Override
    protected boolean isShowMap() {
        return true;
    }
}
