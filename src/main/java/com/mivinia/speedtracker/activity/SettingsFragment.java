/*
 * Shows the settings tab and forwards user actions to the host activity. Two buttons share this
 * fragment's onClick and are told apart by view id. Two setting rows get change listeners that
 * call the host activity. Every callback looks up the host activity at call time and does nothing
 * when the fragment is detached or the activity lacks the expected type.
 */
package com.mivinia.speedtracker.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mivinia.speedtracker.AbstractSpeedtrackerActivity;
import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.ui.SettingsLineView;

public class SettingsFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Calls the host's UpdateOrientation after the orientation row changes. The setting id and
	 * title are ignored, and nothing happens unless the host is an AbstractSpeedtrackerActivity.
	 */
	private SettingsLineView.OnSettingChangedListener orientationChangeListener = new SettingsLineView.OnSettingChangedListener()
	{
		
		@Override
		public void OnSettingChanged(int settingId, String title)
		{
			FragmentActivity activity = getActivity();
			if (activity != null && activity instanceof AbstractSpeedtrackerActivity)
			{
				((AbstractSpeedtrackerActivity) activity).UpdateOrientation();
			}
		}
	};

	/**
	 * Calls the host's UpdateLibraryGlobalVariables after the automatic stop detection row
	 * changes, under the same host check as the orientation listener.
	 */
	private SettingsLineView.OnSettingChangedListener autostopDetectionChangeListener = new SettingsLineView.OnSettingChangedListener()
	{

		@Override
		public void OnSettingChanged(int settingId, String title)
		{
			FragmentActivity activity = getActivity();
			if (activity != null && activity instanceof AbstractSpeedtrackerActivity)
			{
				((AbstractSpeedtrackerActivity) activity).UpdateLibraryGlobalVariables();
			}
		}
	};

	public SettingsFragment()
	{

	}

	public static final Fragment NewInstance()
	{
		SettingsFragment fragment = new SettingsFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_settings,  container, false);

		// Both rows route to this fragment's onClick, which dispatches on the clicked view's id.
		v.findViewById(R.id.settings_statistics).setOnClickListener(this);
		v.findViewById(R.id.settings_scale).setOnClickListener(this);

		SettingsLineView vAutoStopDetection = (SettingsLineView) v.findViewById(R.id.setting_automatic_stop_detection);
		vAutoStopDetection.SetOnSettingChangedListener(autostopDetectionChangeListener);

		SettingsLineView vOrientation = (SettingsLineView) v.findViewById(R.id.setting_orientation);
		vOrientation.SetOnSettingChangedListener(orientationChangeListener);

		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v)
	{
		FragmentActivity activity = getActivity();
		// Clicks are dropped silently when the fragment is detached or the host does not implement
		// OnSettingsButtonClickListener.
		if (activity == null || !(activity instanceof OnSettingsButtonClickListener))
		{
			return;
		}
		
		switch (v.getId())
		{
		case R.id.settings_statistics: 
			((OnSettingsButtonClickListener)activity).OnStatisticsButtonClick(); 
			break;
		case R.id.settings_scale: 
			((OnSettingsButtonClickListener)activity).OnScaleSelectionButtonClick(); 
			break;
		default: break;
		}
		
	}
	
	/**
	 * The host activity implements this to receive button clicks. This fragment's onClick invokes
	 * only the statistics and scale methods.
	 */
	public interface OnSettingsButtonClickListener
	{
		
		public void OnStatisticsButtonClick();

		public void OnScaleSelectionButtonClick();

		public void OnOurAppsButtonClick();
		
	}
	
}
