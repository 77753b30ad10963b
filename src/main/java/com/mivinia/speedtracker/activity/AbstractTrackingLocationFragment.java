/*
 * Base fragment that follows the current route through its host activity. onAttach loads Settings,
 * runs the InitConverters hook and, when IsListenCurrentRoute is true, registers with the
 * activity, which must then implement UpdateListenerRegistrator; onDetach unregisters.
 * onActivityCreated shows the last known route at once. onResume shows it again when
 * RefresConverters reports a unit change, then passes the last fix state to the ChangeSignalStatus
 * hook.
 */
package com.mivinia.speedtracker.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mivinia.gpstracker.SignalStatus;
import com.mivinia.speedtracker.AbstractSpeedtrackerActivity;
import com.mivinia.speedtracker.UpdateListenerRegistrator;
import com.mivinia.speedtracker.entity.Settings;
import com.mivinia.speedtracker.entity.SpeedUnit;
import com.mivinia.speedtracker.tracking.OnUpdateLocationListener;

public abstract class AbstractTrackingLocationFragment extends Fragment implements OnUpdateLocationListener {
		
	private static final String STATE_SIGNAL_IS_FIXED = "signal_is_fixed";
	protected Settings settings;
	
	/**
	 * Whether the last signal report was a fix; saved across recreation and applied again in
	 * onResume.
	 */
	private boolean isSignalFixed = false;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		FragmentActivity activity = getActivity();
		if (activity != null && IsListenCurrentRoute()) {
			// Draws the latest route at once instead of waiting for the next location update.
			OnUpdateLocation(((UpdateListenerRegistrator)activity).GetLastRouteInfo());
		}
		
		if (savedInstanceState != null) {
			isSignalFixed = savedInstanceState.getBoolean(STATE_SIGNAL_IS_FIXED, false);
		}
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(STATE_SIGNAL_IS_FIXED,isSignalFixed);
		super.onSaveInstanceState(outState);
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Set here, in onAttach, so it is ready before onResume reads the speed unit.
		settings = Settings.GetInstance(activity);
		InitConverters(activity);
		if (IsListenCurrentRoute()) {
			((UpdateListenerRegistrator)activity).RegisterListener(this);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		SpeedUnit newSpeedUnit = settings.getSpeedUnit();
		
		FragmentActivity activity = getActivity();
		// When any converter changed unit, the last route is shown again so the numbers appear in
		// the new unit.
		if (RefresConverters(activity ,newSpeedUnit)) {
			if (activity instanceof AbstractSpeedtrackerActivity) {
				OnUpdateLocation(((AbstractSpeedtrackerActivity)activity).GetLastRouteInfo());
			}
		}
		ChangeSignalStatus(isSignalFixed);
	}
	
	protected boolean RefresConverters(Context context, SpeedUnit speedUnit) {
		return false;
	}
	protected void InitConverters(Context context) {
		
	}
	protected boolean IsListenCurrentRoute() {
		return true;
	}
	
	
	@Override
	public void onDetach() {
		FragmentActivity activity = getActivity();
		// getActivity still returns the host until super.onDetach runs, so unregistering happens
		// first.
		if (activity != null) {
			if (IsListenCurrentRoute()) {
				((UpdateListenerRegistrator)activity).UnregisterListener(this);
			}
		}
		super.onDetach();
	}


	@Override
	public void OnSignalStateChanged(SignalStatus signalStatus) {
		// Any status other than FIX counts as not fixed.
		isSignalFixed = signalStatus == SignalStatus.FIX;
		ChangeSignalStatus(isSignalFixed);
	}
	
	public void ChangeSignalStatus(boolean isSignalFixed) {
		
	}
}
