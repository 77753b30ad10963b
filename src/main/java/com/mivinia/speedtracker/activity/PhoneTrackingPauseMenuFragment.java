/*
 * Pause-menu screen during tracking whose single end-trip button asks the host activity, when it
 * is a TrackingServiceController, to stop the tracking service.
 */
package com.mivinia.speedtracker.activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.tracking.TrackingServiceController;
import com.mivinia.speedtracker.ui.ButtonWithIcon;

public class PhoneTrackingPauseMenuFragment extends AbstractRouteInfoFragment
        implements View.OnClickListener {
    public static PhoneTrackingPauseMenuFragment NewInstance() {
        return new PhoneTrackingPauseMenuFragment();
    }

    /*
     *
     * Constructor
     */
    public PhoneTrackingPauseMenuFragment() {
        super();
        this.LAYOUT_ID = R.layout.fragment_tracking_pause_menu;
    }

    private ButtonWithIcon endTrip;

    @Override
    protected void InitView(View view) {
        endTrip = (ButtonWithIcon) view.findViewById(R.id.tracking_control_end_trip);
        // The end-trip button is the only view given this listener, so onClick does not check
        // which view was clicked.
        endTrip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = this.getActivity();
        // Nothing happens if the activity is not a TrackingServiceController.
        if (activity != null && activity instanceof TrackingServiceController) {
            ((TrackingServiceController) activity).servicePerform(TrackingServiceController.ServiceAction.STOP);
        }
    }
}
