/*
 * Base trip-computer fragment that inflates a layout of value views and keeps seven of them:
 * distance, elapsed, travel and stopped time, average and maximum speed, and altitude.
 * OnUpdateLocation is the entry point: it spreads one RoutePointInformation over the setters, or
 * shows zero in every field when given null. RefresConverters switches the unit of the distance,
 * speed and altitude views and reports whether any existed, so the caller can redraw the values in
 * the new unit. Subclasses supply InitView for extra setup and may point LAYOUT_ID at another
 * layout before the view is created.
 */
package com.mivinia.speedtracker.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.SpeedUnit;
import com.mivinia.speedtracker.tracking.RoutePointInformation;
import com.mivinia.speedtracker.ui.ValueContainerView;

public abstract class AbstractRouteInfoFragment extends AbstractAdsWithTrackingLocationFragment{

	/**
	 * Read once in onCreateView, so a subclass that changes it must do so before the view is
	 * inflated, for example in its own initializer or constructor.
	 */
	protected int LAYOUT_ID = R.layout.fragment_trip_computer;
	private ValueContainerView distance;
	private ValueContainerView avgSpeed;
	private ValueContainerView maxSpeed;

	private ValueContainerView altitude;
	
	private ValueContainerView elapsedTime;
	private ValueContainerView travelTime;
	private ValueContainerView stoppedTime;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// findViewById returns null for any id the chosen layout lacks, and every setter below
		// checks for that, so a layout may leave out any of these values.
		View view = inflater.inflate(LAYOUT_ID, container, false);
		
		distance = (ValueContainerView)view.findViewById(R.id.value_distance);
		
		elapsedTime = (ValueContainerView)view.findViewById(R.id.value_elapsed_time);
		travelTime = (ValueContainerView)view.findViewById(R.id.value_travel_time);
		stoppedTime = (ValueContainerView)view.findViewById(R.id.value_stopped_time);
		
		maxSpeed = (ValueContainerView)view.findViewById(R.id.value_max_speed);
		avgSpeed = (ValueContainerView)view.findViewById(R.id.value_avg_speed);
		
		altitude = (ValueContainerView)view.findViewById(R.id.value_altitude);
		
		// Runs after the fields are bound, so a subclass can rely on them or look up its own ids
		// in the same view.
		InitView(view);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		 
	} 
	
	/**
	 * Prepares view
	 * @param view trip computer view
	 */
	protected abstract void InitView(View view);
	
	@Override
	protected boolean RefresConverters(Context context, SpeedUnit speedUnit) {
		// True when at least one view changed unit; the three time views are not touched. Before
		// onCreateView has run, every field is null and the result is false, so no redraw is
		// requested.
		boolean result = false;
		if (distance != null) {
			distance.ChangeUnit(speedUnit);
			result = true;
		}
		if (maxSpeed != null) {
			maxSpeed.ChangeUnit(speedUnit);
			result = true;
		}
		if (avgSpeed != null) {
			avgSpeed.ChangeUnit(speedUnit);
			result = true;
		}
		if (altitude != null) {
			altitude.ChangeUnit(speedUnit);
			result = true;
		}
		return result;
	}
	

	/**
	 * Puts information about distance.
	 * @param newDistance new distance value
	 */
	public void SetDistance(double newDistance) {
		if (distance != null) {
			distance.Show(newDistance);
		}
	}
	
	/**
	 * Puts information about elapsed time.
	 * @param elapsedTimeMills elapsed time
	 */
	public void SetElapasedTime(long elapsedTimeMills) {
		if (elapsedTime != null) {
			elapsedTime.Show(elapsedTimeMills);
		}
	}

	/**
	 * Puts information about travel time.
	 * @param travelTimeMills travel time
	 */
	public void SetTravelTime(long travelTimeMills) {
		if (travelTime != null) {
			travelTime.Show(travelTimeMills);
		}
	}
	
	/**
	 * Puts information about stopped time.
	 * @param movingTimeMills stopped time
	 */
	public void SetStoppedTime(long movingTimeMills) {
		// Receives GetTimeStop from OnUpdateLocation, despite the parameter name.
		if (stoppedTime != null) {
			stoppedTime.Show(movingTimeMills);
		}
	}
	
	/**
	 * Puts information about average speed.
	 * @param newAvgSpeed new average speed value
	 */
	public void SetAvgSpeed(float newAvgSpeed) {
		if (avgSpeed != null) {
			avgSpeed.Show(newAvgSpeed);
		}
	}
	
	/**
	 * Puts information about max speed.
	 * @param newMaxSpeed new max speed value
	 */
	public void SetMaxSpeed(float newMaxSpeed) {
		if (maxSpeed != null) {
			maxSpeed.Show(newMaxSpeed);
		}
	}
	
	/**
	 * Puts information about altitude.
	 * @param newAltitude new altitude value
	 */
	public void SetAltitude(double newAltitude) {
		if (altitude != null) {
			altitude.Show(newAltitude);
		}
	}
	
	@Override
	public void OnUpdateLocation(final RoutePointInformation routeData) {
		// Null clears the display: every value is shown as 0 rather than keeping the previous
		// numbers.
		if (routeData != null) {
			SetDistance(routeData.GetDistance());
			SetElapasedTime(routeData.GetTimeElapsed());
			SetTravelTime(routeData.GetTimeMove());
			SetStoppedTime(routeData.GetTimeStop());
			SetAvgSpeed(routeData.GetSpeedAvg());
			SetMaxSpeed(routeData.GetSpeedMax());
			SetAltitude(routeData.GetAltitude());
		} else {
			SetDistance(0);
			SetElapasedTime(0);
			SetTravelTime(0);
			SetStoppedTime(0);
			SetAvgSpeed(0);
			SetMaxSpeed(0);
			SetAltitude(0);
		}
	}
}
