/*
 * Shows a three-button dialog for ending a route: save, discard or cancel. Save and discard send
 * numbered action requests through WearApiClient, while cancel just closes the host activity. A
 * GPS service state listener is built once the view exists, registered with the BaseSyncActivity
 * on resume and removed on pause, so it only receives updates while the fragment is resumed. When
 * an update arrives, the new state is stored in Settings and the activity finishes. Whether saving
 * is allowed comes from a boolean argument read in onCreate.
 */
package com.mivinia.speedtracker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.activity.BaseSyncActivity;
import com.mivinia.speedtracker.data.WearApiClient;
import com.mivinia.speedtracker.data.listener.BaseDataItemListener;
import com.mivinia.speedtracker.data.listener.GpsServiceStateListener;
import com.mivinia.speedtracker.data.listener.model.GpsServiceState;
import com.mivinia.speedtracker.data.request.GpsServiceActionRequest;
import com.mivinia.speedtracker.data.request.model.GpsServiceActionRequestModel;
import com.mivinia.speedtracker.entity.Settings;
import com.mivinia.speedtracker.widget.ButtonWithIcon;
import com.arellomobile.mvp.MvpFragment;

public class SaveDialogFragment extends MvpFragment implements View.OnClickListener {
    /**
     * Argument key for a boolean that tells whether the current route has enough data to be saved.
     * It is read once, in onCreate.
     */
    public static final String KEY_COULD_SAVE_DATA = "KEY_COULD_SAVE_DATA";

    protected ButtonWithIcon btnDiscard;
    protected ButtonWithIcon btnCancel;
    protected ButtonWithIcon btnSave;

    /**
     * Stays false when the fragment has no arguments, which is the case for instances made by
     * newInstance. In that case Save only shows the not-enough-data toast.
     */
    private boolean isCouldSaveData;
    private BaseDataItemListener<GpsServiceState> gpsServiceStateListener;


    public SaveDialogFragment() {
    }

    public static SaveDialogFragment newInstance() {
        SaveDialogFragment fragment = new SaveDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments bundle, the flag keeps its default value of false.
        if (getArguments() == null) {
            return;
        }

        isCouldSaveData = getArguments().getBoolean(KEY_COULD_SAVE_DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_save_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnSave = (ButtonWithIcon) view.findViewById(R.id.btn_save);
        btnDiscard = (ButtonWithIcon) view.findViewById(R.id.btn_discard);
        btnCancel = (ButtonWithIcon) view.findViewById(R.id.btn_cancel);

        btnSave.setOnClickListener(this);
        btnDiscard.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // The callback calls getActivity(). It is registered only between onResume and onPause,
        // while the fragment is attached.
        gpsServiceStateListener = new GpsServiceStateListener(data -> {
            Settings.GetInstance(getActivity().getApplicationContext()).setGpsServiceState(data.getGpsServiceState());
            getActivity().finish();
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        ((BaseSyncActivity) getActivity()).addListener(gpsServiceStateListener);
    }

    @Override
    public void onPause() {
        ((BaseSyncActivity) getActivity()).removeListener(gpsServiceStateListener);

        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // The free version blocks saving with an unlock toast. Otherwise the decision
                // passes to saveAppData and the isCouldSaveData flag.
                if (Settings.GetInstance(getActivity().getApplicationContext()).isFreeAppVersion()) {
                    Toast.makeText(getActivity().getApplicationContext(), R.string.toast_unlock_app, Toast.LENGTH_SHORT).show();
                } else {
                    saveAppData();
                }
                break;
            case R.id.btn_discard:
                // action 4: reset the current route
                WearApiClient.getInstance().sendDataItem(new GpsServiceActionRequest(new GpsServiceActionRequestModel(4), true));
                // The toast appears right after the request is sent, without waiting for any
                // reply.
                Toast.makeText(getActivity().getApplicationContext(), R.string.toast_route_was_reseted, Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_cancel:
                // Cancel sends nothing, so the activity closes without changing the route state.
                getActivity().finish();
                break;
        }
    }

    private void saveAppData() {
        // The save request is sent only when the argument said there is enough data, and either
        // way the user gets a toast. This method never finishes the activity; that happens only
        // when the GPS state listener fires.
        if (isCouldSaveData) {
            // action 3: save the current route
            WearApiClient.getInstance().sendDataItem(new GpsServiceActionRequest(new GpsServiceActionRequestModel(3), true));
            Toast.makeText(getActivity().getApplicationContext(), R.string.route_saved, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity().getApplicationContext(), R.string.not_enough_data_for_save, Toast.LENGTH_SHORT).show();
        }
    }
}
