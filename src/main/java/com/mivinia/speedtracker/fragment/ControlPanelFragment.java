/*
 * Shows the watch control panel: elapsed recording time plus start, resume, pause and stop
 * buttons, with only those matching the current GPS service state visible. The initial state comes
 * from the host MainActivity's current route point and the service state stored in Settings. Live
 * updates arrive through the inherited location and service-state hooks. Start, resume and pause
 * send an urgent, time-stamped service action request through WearApiClient. Stop opens
 * SaveDialogFragment in a BaseSyncActivity, with a flag saying whether the route can be saved.
 */
package com.mivinia.speedtracker.fragment;

import android.os.Bundle;
import android.view.View;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.activity.BaseActivity;
import com.mivinia.speedtracker.activity.BaseSyncActivity;
import com.mivinia.speedtracker.activity.MainActivity;
import com.mivinia.speedtracker.data.WearApiClient;
import com.mivinia.speedtracker.data.listener.model.GpsServiceState;
import com.mivinia.speedtracker.data.listener.model.RoutePoint;
import com.mivinia.speedtracker.data.request.GpsServiceActionRequest;
import com.mivinia.speedtracker.data.request.model.GpsServiceActionRequestModel;
import com.mivinia.speedtracker.entity.Settings;
import com.mivinia.speedtracker.util.TimeConverter;
import com.mivinia.speedtracker.widget.ButtonWithIcon;
import com.mivinia.speedtracker.widget.GradientTextView;

public class ControlPanelFragment extends BaseTopBarFragment implements View.OnClickListener {
    private ButtonWithIcon btnStart;
    private ButtonWithIcon btnResume;
    private ButtonWithIcon btnPause;
    private ButtonWithIcon btnStop;
    private GradientTextView tvElapsedTime;
    /**
     * Holds the four buttons, which makeViewsVisible hides before showing a chosen subset.
     */
    private View[] views;

    public static ControlPanelFragment newInstance() {
        ControlPanelFragment fragment = new ControlPanelFragment();

        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_control_panel;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        // Lookups use the inherited rootView rather than the parameter. Each of the four button
        // IDs must resolve, since every result gets a click listener below.
        btnStart = (ButtonWithIcon) this.rootView.findViewById(R.id.btn_start);
        btnResume = (ButtonWithIcon) this.rootView.findViewById(R.id.btn_resume);
        btnPause = (ButtonWithIcon) this.rootView.findViewById(R.id.btn_pause);
        btnStop = (ButtonWithIcon) this.rootView.findViewById(R.id.btn_stop);
        tvElapsedTime = (GradientTextView) this.rootView.findViewById(R.id.tv_elapsed_time_value);

        views = new View[]{btnStart, btnResume, btnPause, btnStop};

        btnStart.setOnClickListener(this);
        btnResume.setOnClickListener(this);
        btnPause.setOnClickListener(this);
        btnStop.setOnClickListener(this);

        // Runs here as well as in onResume because the buttons exist only after the stub inflates.
        initFirstState();
    }

    @Override
    public void onResume() {
        super.onResume();
        initFirstState();
    }

    private void initFirstState() {
        // activity is null when the host is not MainActivity, which leaves the elapsed time at 0.
        MainActivity activity = getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
        if (getActivity() == null) {
            return;
        }
        RoutePoint routePoint = activity != null ? activity.getCurrentRoutePoint() : null;
        if (routePoint != null) {
            setElapsedTime(routePoint.getTimeElapsed());
        } else {
            setElapsedTime(0);
        }
        Settings settings = Settings.GetInstance(getActivity().getApplicationContext());
        GpsServiceState gpsServiceState = settings.getGpsServiceState();
        updateFragmentState(gpsServiceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                // Passing true adds a fresh timestamp, so pressing the same button twice still
                // yields a changed data item.
                WearApiClient.getInstance().sendDataItem(new GpsServiceActionRequest(new GpsServiceActionRequestModel(GpsServiceActionRequestModel.RECORD),
                        true));
                break;
            case R.id.btn_resume:
                WearApiClient.getInstance().sendDataItem(new GpsServiceActionRequest(new GpsServiceActionRequestModel(GpsServiceActionRequestModel.RESUME),
                        true));
                break;
            case R.id.btn_pause:
                WearApiClient.getInstance().sendDataItem(new GpsServiceActionRequest(new GpsServiceActionRequestModel(GpsServiceActionRequestModel.PAUSE),
                        true));
                break;
            case R.id.btn_stop:
                // Stop needs MainActivity for the current route point; under any other host the
                // click does nothing.
                if (!(getActivity() instanceof MainActivity)) {
                    return;
                }
                // Without a current route point the dialog is told the data cannot be saved.
                boolean canSave = false;
                if (((MainActivity) getActivity()).getCurrentRoutePoint() != null) {
                    canSave = ((MainActivity) getActivity()).getCurrentRoutePoint().isCouldSave();
                }
                Bundle args = new Bundle();
                args.putBoolean("KEY_COULD_SAVE_DATA", canSave);
                ((BaseActivity) getActivity()).startActivityWithFragment(SaveDialogFragment.class.getName(),
                        args,
                        BaseSyncActivity.class);
                break;
        }
    }

    @Override
    protected TopStatusBarViewHolder createTopStatusBarViewHolder() {
        return new TopStatusBarViewHolder(rootView);
    }

    public void setElapsedTime(long seconds) {
        if (tvElapsedTime != null) {
            // Does nothing until initViews has found the text view. A new converter is created on
            // each call to format the seconds.
            TimeConverter timeConverter = new TimeConverter(getActivity().getApplicationContext());
            tvElapsedTime.setText(timeConverter.Convert(seconds));
        }
    }

    @Override
    protected void onLocationChanged(RoutePoint routePoint) {
        super.onLocationChanged(routePoint);
        // A null point shows 0 elapsed time.
        if (routePoint != null) {
            setElapsedTime(routePoint.getTimeElapsed());
        } else {
            setElapsedTime(0);
        }
    }

    @Override
    protected void onGpsServiceStateChanged(GpsServiceState gpsServiceState) {
        // super runs first, so for states 0 and 3 the empty point from the superclass reaches
        // onLocationChanged before the buttons change.
        super.onGpsServiceStateChanged(gpsServiceState);
        updateFragmentState(gpsServiceState);
    }

    private void updateFragmentState(GpsServiceState gpsServiceState) {
        // State 0 shows only start, 1 only pause, and 2 and 3 show resume and stop; any other
        // value leaves visibility unchanged.
        switch (gpsServiceState.getGpsServiceState()) {
            case 0:
                makeViewsVisible(btnStart);
                break;
            case 1:
                makeViewsVisible(btnPause);
                break;
            case 2:
            case 3:
                makeViewsVisible(btnResume, btnStop);
                break;
        }
    }

    private void makeViewsVisible(View... views) {
        // For state 2, all four buttons become GONE, then resume and stop become VISIBLE. The
        // parameter shadows the field of the same name.
        for (View view : this.views) {
            view.setVisibility(View.GONE);
        }
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

}
