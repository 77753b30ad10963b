/*
 * Extends the speedometer with four trip-control buttons for tablets. From attach to detach it
 * registers itself with the host activity as a TrackingServiceListener, so service state changes
 * arrive through onServiceStateChanges. onStart also pulls the current state from the host. Button
 * clicks become ServiceAction requests on the host's TrackingServiceController.
 */
package com.mivinia.speedtracker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.UpdateListenerRegistrator;
import com.mivinia.speedtracker.tracking.TrackingServiceController;
import com.mivinia.speedtracker.tracking.TrackingServiceListener;
import com.mivinia.speedtracker.ui.ButtonWithIcon;

public class SpeedometerTabletFragment extends SpeedometerFragment implements TrackingServiceListener
{
	private ButtonWithIcon startTrip;
	private ButtonWithIcon pauseTrip;
	private ButtonWithIcon resumeTrip;
	private ButtonWithIcon endTrip;
	
	public SpeedometerTabletFragment()
	{
		super();
	}

	public static SpeedometerTabletFragment NewInstance()
	{
		SpeedometerTabletFragment fragment = new SpeedometerTabletFragment();
		return fragment;
	}
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		
		// Registration happens only when the host implements UpdateListenerRegistrator. onDetach
		// unregisters before super.onDetach, while getActivity still returns the host.
		if (activity != null && activity instanceof UpdateListenerRegistrator)
		{
			((UpdateListenerRegistrator) activity).RegisterListener((TrackingServiceListener) this);
		}
	}
	
	@Override
	public void onDetach()
	{
		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof UpdateListenerRegistrator)
		{
			((UpdateListenerRegistrator) activity).UnregisterListener((TrackingServiceListener) this);
		}
		
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The base inflates the layout, which must contain all four buttons. Otherwise
		// findViewById returns null and the setOnClickListener calls throw.
		View v = super.onCreateView(inflater,container, savedInstanceState);
		
		startTrip = (ButtonWithIcon) v.findViewById(R.id.tracking_control_start_trip);
		startTrip.setOnClickListener(this);
		pauseTrip = (ButtonWithIcon) v.findViewById(R.id.tracking_control_pause_trip);
		pauseTrip.setOnClickListener(this);
		resumeTrip = (ButtonWithIcon) v.findViewById(R.id.tracking_control_resume_trip);
		resumeTrip.setOnClickListener(this);
		endTrip = (ButtonWithIcon) v.findViewById(R.id.tracking_control_end_trip);
		endTrip.setOnClickListener(this);
		
		return v;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		// Syncs the buttons with the service's current state on every start, not only when a
		// change callback arrives.
		UpdateState();
	}
	
	private void UpdateState()
	{
		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof TrackingServiceController)
		{
			onServiceStateChanges(((TrackingServiceController) activity).getServiceState());
		}
	}
	
	@Override
	public void onClick(View v)
	{
		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof TrackingServiceController)
		{
			TrackingServiceController controller = ((TrackingServiceController) activity); 
			switch (v.getId())
	    	{
	    		case R.id.tracking_control_start_trip:
	    			controller.servicePerform(TrackingServiceController.ServiceAction.RECORD);
	    			break;
	    		case R.id.tracking_control_pause_trip:
	    			controller.servicePerform(TrackingServiceController.ServiceAction.PAUSE);
	    			break;
	    		case R.id.tracking_control_resume_trip:
	    			controller.servicePerform(TrackingServiceController.ServiceAction.RESUME);
	    			break;
	    		case R.id.tracking_control_end_trip:
	    			controller.servicePerform(TrackingServiceController.ServiceAction.STOP);
	    			break;
	    		// Any other id, including the root view the base registers, falls through to the
	    		// base handler.
	    		default: super.onClick(v); break;
	    	}
		}
		else
		{
			super.onClick(v);
		}
	}
	
	@Override
	public void onServiceStateChanges(TrackingServiceController.ServiceState newState)
	{
		// This dereferences the buttons, so onCreateView must have run first. NONE and WAIT show
		// only start, RECORDING shows only pause, and PAUSED shows resume and end.
		switch (newState)
		{
			case NONE:
				startTrip.setVisibility(View.VISIBLE);
				pauseTrip.setVisibility(View.GONE);
				resumeTrip.setVisibility(View.GONE);
				endTrip.setVisibility(View.GONE);
				break;
			case WAIT:
				startTrip.setVisibility(View.VISIBLE);
				pauseTrip.setVisibility(View.GONE);
				resumeTrip.setVisibility(View.GONE);
				endTrip.setVisibility(View.GONE);
				break;
			case RECORDING:
				startTrip.setVisibility(View.GONE);
				pauseTrip.setVisibility(View.VISIBLE);
				resumeTrip.setVisibility(View.GONE);
				endTrip.setVisibility(View.GONE);
				break;
			case PAUSED:
				startTrip.setVisibility(View.GONE);
				pauseTrip.setVisibility(View.GONE);
				resumeTrip.setVisibility(View.VISIBLE);
				endTrip.setVisibility(View.VISIBLE);
				break;
			default: break;
		}
	}
	
}
