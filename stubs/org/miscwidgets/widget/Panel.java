/*
 * Builds its own vertical handle and action button, passing the layout attributes only to
 * LinearLayout. Without a TrackingServiceController the state counts as NONE, so the button reads
 * start-trip and clicks do nothing. Each click or location update relabels the button from the
 * controller's current state, and signal changes are ignored.
 */
package org.miscwidgets.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivinia.gpstracker.SignalStatus;
import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.tracking.OnUpdateLocationListener;
import com.mivinia.speedtracker.tracking.RoutePointInformation;
import com.mivinia.speedtracker.tracking.TrackingServiceController;
import com.mivinia.speedtracker.util.TimeConverter;

/**
 * Stand-in for the app's customised copy of the android-misc-widgets Panel (not served by any
 * registry): the bottom tracking panel. A handle shows the elapsed time and opens or closes the
 * content, a button that starts, pauses or resumes the trip. Pausing opens the pause menu and
 * resuming closes it.
 */
public class Panel extends LinearLayout implements OnUpdateLocationListener {

    public interface PauseMenuController {
        void ShowPauseMenu();

        void HidePauseMenu();
    }

    private final TextView handle;
    private final Button action;
    private TrackingServiceController controller;
    private PauseMenuController pauseMenuController;

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        handle = new TextView(context);
        action = new Button(context);
        addView(handle);
        addView(action);
        handle.setOnClickListener(v -> action.setVisibility(action.getVisibility() == VISIBLE ? GONE : VISIBLE));
        action.setOnClickListener(this::onAction);
        ShowElapsedTime(0);
        updateAction();
    }

    public void setTrackingServiceController(TrackingServiceController controller) {
        this.controller = controller;
        updateAction();
    }

    public void setPauseMenuController(PauseMenuController controller) {
        pauseMenuController = controller;
    }

    public void ShowElapsedTime(int seconds) {
        handle.setText(TimeConverter.ConvertTime(seconds));
    }

    /**
     * Closes the panel: only the handle stays.
     */
    public void HidePanel() {
        action.setVisibility(GONE);
    }

    @Override
    public void OnUpdateLocation(RoutePointInformation locationInfo) {
        updateAction();
    }

    @Override
    public void OnSignalStateChanged(SignalStatus state) {
    }

    private TrackingServiceController.ServiceState state() {
        return controller == null ? TrackingServiceController.ServiceState.NONE : controller.getServiceState();
    }

    private void updateAction() {
        switch (state()) {
            case RECORDING:
                action.setText(R.string.pause_button_text);
                break;
            case PAUSED:
                action.setText(R.string.resume_button_text);
                break;
            default:
                action.setText(R.string.start_trip_button_text);
        }
    }

    private void onAction(View v) {
        if (controller == null) return;
        switch (state()) {
            case RECORDING:
                controller.servicePerform(TrackingServiceController.ServiceAction.PAUSE);
                if (pauseMenuController != null) pauseMenuController.ShowPauseMenu();
                break;
            case PAUSED:
                controller.servicePerform(TrackingServiceController.ServiceAction.RESUME);
                if (pauseMenuController != null) pauseMenuController.HidePauseMenu();
                break;
            default:
                controller.servicePerform(TrackingServiceController.ServiceAction.RECORD);
        }
        updateAction();
    }
}
