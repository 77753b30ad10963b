/*
 * Trip computer screen that shows speed, signal status with direction, altitude and coordinates
 * for the current point. Location updates arrive in OnUpdateLocation, which lets the base class
 * handle them first and then fills each view through its setter; every setter skips a view the
 * layout lacks. RefresConverters switches speed and altitude to a new unit on top of whatever the
 * base class refreshes, and OnApplicationStatusChanged hides the coordinates in the free state
 * when HasBannerView is true.
 */
package com.mivinia.speedtracker.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.SpeedUnit;
import com.mivinia.speedtracker.tracking.RoutePointInformation;
import com.mivinia.speedtracker.widget.CoordinatesContainerView;
import com.mivinia.speedtracker.ui.StatusAndDirectionContainerView;
import com.mivinia.speedtracker.ui.ValueContainerView;

public class PhoneTripComputerFragment extends AbstractRouteInfoFragment implements View.OnClickListener {
	/**
	 * Stores the index under "fragment_id"; the no-argument factory below leaves the arguments
	 * unset.
	 */
	public static Fragment NewInstance(int fragmentIdx) {
		Fragment fragment = new PhoneTripComputerFragment();

		Bundle args = new Bundle(2);
		args.putInt("fragment_id", fragmentIdx);

		fragment.setArguments(args);

		return fragment;
	}
	
	public static Fragment NewInstance() {
		return new PhoneTripComputerFragment();
	}
	
	/**
	 * Field of UI elements of this interface
	 */
	private ValueContainerView			currentSpeed;
	private StatusAndDirectionContainerView		statusAndDirection;
	private ValueContainerView			altitude;
	private CoordinatesContainerView		coords;
	
	/*
	 * 
	 * Constructor
	 */
	public PhoneTripComputerFragment() {
		super();
		// Selects the layout this screen uses through LAYOUT_ID.
		this.LAYOUT_ID = R.layout.fragment_trip_computer;
	}
	
	@Override
	protected void InitView(View view) {
		view.setOnClickListener(this);
		currentSpeed = (ValueContainerView) view.findViewById(R.id.value_current_speed);
		statusAndDirection = (StatusAndDirectionContainerView) view.findViewById(R.id.value_status_and_direction);
		altitude = (ValueContainerView) view.findViewById(R.id.value_altitude);
		coords = (CoordinatesContainerView) view.findViewById(R.id.value_coordinates);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	protected boolean RefresConverters(Context ctx, SpeedUnit newUnit) {
		// The result is true if the base class or either view here changed unit; altitude gets the
		// same SpeedUnit as speed.
		boolean b = super.RefresConverters(ctx, newUnit);
		if ( currentSpeed != null ) {
			currentSpeed.ChangeUnit(newUnit);
			b = true;
		}
		if ( altitude != null ) {
			altitude.ChangeUnit(newUnit);
			b = true;
		}
		
		return b;
	}

	/*
	 * 
	 * Direction 
	 */
	public void SetDirection(float degree) {
		if ( statusAndDirection != null ) {
			statusAndDirection.SetDirection(degree);
		}
	}
	
	/*
	 * 
	 * Signal status 
	 */
	public void ChangeSignalStatus(final boolean isGpsFixed) {
		if ( statusAndDirection != null ) {
			statusAndDirection.ChangeSignalStatus(isGpsFixed);
		}
	}

	/*
	 * 
	 * Speed
	 */
	public void SetSpeed(float newSpeed) {
		if ( currentSpeed != null ) {
			currentSpeed.Show(newSpeed);
		}
	}

	/*
	 * 
	 * Altitude
	 */
	@Override
	public void SetAltitude(double value) {
		if ( altitude != null ) {
			altitude.Show(value);
		}
	}
	
	/*
	 * 
	 * Coordinates 
	 */
	public void SetCoords(double lat, double lon) {
		if ( coords != null ) {
			coords.show(lat, lon);
		}
	}
	
	/*
	 * 
	 * Listener
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	public void OnUpdateLocation(final RoutePointInformation route) {
		// The base class handles the update first, and only then are this screen's views filled.
		super.OnUpdateLocation(route);

		// With a null route every view is reset to zero, the coordinates included as 0, 0.
		if ( route != null ) {
			this.SetDirection(route.GetBearing());

			this.SetSpeed(route.GetSpeed());

			this.SetAltitude(route.GetAltitude());

			this.SetCoords(route.GetLatitude(), route.GetLongitude());
		} else {
			// clear UI
			this.SetDirection(0f);
			this.SetSpeed(0f);
			this.SetAltitude(0d);
			this.SetCoords(0.0d, 0.0d);
		}
	}

	@Override
	public void OnApplicationStatusChanged(boolean isFree) {
		super.OnApplicationStatusChanged(isFree);
		
		// Visibility changes only when a banner view exists; without one, or without a coordinates
		// view, it is left as it is.
		if ( (coords != null) && this.HasBannerView() ) {
			if ( isFree ) {
				coords.setVisibility(View.GONE);
			} else {
				coords.setVisibility(View.VISIBLE);
			}
		}

	}
}
