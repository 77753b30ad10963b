/*
 * Displays live trip data on a gauge, a speed text, an odometer, a signal indicator and a
 * compass-direction image. Each route point arrives through OnUpdateLocation; its speed and
 * distance are converted to the user's unit by the converters and then pushed to the views. The
 * base class supplies settings and calls InitConverters and RefresConverters. The initialized and
 * visible flags decide whether the odometer gets an absolute value or an added one.
 */
package com.mivinia.speedtracker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.ApplicationStatus;
import com.mivinia.speedtracker.entity.Settings;
import com.mivinia.speedtracker.entity.SpeedUnit;
import com.mivinia.speedtracker.tracking.RoutePointInformation;
import com.mivinia.speedtracker.ui.Odometer;
import com.mivinia.speedtracker.ui.SignalStatusView;
import com.mivinia.speedtracker.ui.Speedometer;
import com.mivinia.speedtracker.ui.SpeedometerSpeedValueView;
import com.mivinia.speedtracker.util.DistanceConverter;
import com.mivinia.speedtracker.util.SidesOfTheWorld;
import com.mivinia.speedtracker.util.SpeedConverter;

public class SpeedometerFragment extends AbstractAdsWithTrackingLocationFragment implements View.OnClickListener
{
	/**
	 * True once an absolute distance has been shown since the last pause. onPause clears it, so
	 * the first point after resuming resets the odometer outright.
	 */
	private boolean initialized = false;
	private boolean visible = false;

	private ImageView directionName;
	private SignalStatusView signalStatus;
	private Speedometer speedometer;
	private View valuesContainer;
	private SpeedometerSpeedValueView speed;
	private Odometer odometer;
	private SpeedConverter speedConverter;
	private DistanceConverter distanceConverter;

	public SpeedometerFragment()
	{
		
	}

	/**
	 * Stores the id under "fragment_id" in the arguments. Nothing in this class reads it back.
	 */
	public static Fragment NewInstance(int fragment_id)
	{
		SpeedometerFragment fragment = new SpeedometerFragment();
		
		Bundle bundle = new Bundle(2);
		bundle.putInt("fragment_id", fragment_id);
		fragment.setArguments(bundle);
		
		return fragment;
	}

	public static Fragment NewInstance()
	{
		SpeedometerFragment fragment = new SpeedometerFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_speedometer,  container, false);
		v.setOnClickListener(this);

		directionName = (ImageView) v.findViewById(R.id.side_of_the_world_name);
		signalStatus = (SignalStatusView) v.findViewById(R.id.signal_status);
		speedometer = (Speedometer) v.findViewById(R.id.speedometer);
		valuesContainer = v.findViewById(R.id.speedometer_values_container);

		speed = (SpeedometerSpeedValueView) v.findViewById(R.id.speed_value);
		// In portrait the speed text starts hidden. onResume shows it again for non-free versions.
		if (Settings.GetInstance(getActivity()).IsPortraitOrientation())
		{
			speed.setVisibility(View.INVISIBLE);
		}
		else
		{
			speed.setVisibility(View.VISIBLE);
		}

		odometer = (Odometer) v.findViewById(R.id.odometer);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void InitConverters(Context context)
	{
		SpeedUnit speedUnit = settings.getSpeedUnit();
		// The speed converter uses the SHORT_FIXED_SIZE format, and both converters start in the
		// unit currently saved in settings.
		speedConverter = new SpeedConverter(context, speedUnit, SpeedConverter.SpeedFormat.SHORT_FIXED_SIZE);
		distanceConverter = new DistanceConverter(context, speedUnit);
	}
	
	@Override
	protected boolean RefresConverters(Context context, SpeedUnit speedUnit)
	{
		// Switches both converters to the new unit and re-reads the show-marks setting for the
		// gauge, then always reports success.
		speedConverter.ChangeUnit(context, speedUnit);
		distanceConverter.ChangeUnit(context, speedUnit);
		speedometer.EnableShowMarks(settings.isNeedShowMarks());
		
		return true;
	}
	
	@Override
	public void onResume()
	{
		visible = true;
		super.onResume();
		// Re-applies the gauge range of 0 to the configured maximum on every resume, reading the
		// current value from settings each time.
		if (speedometer != null) speedometer.SetScale(0, settings.getMaxScaleValue());
		// A non-free version always shows the speed text, overriding the portrait choice made in
		// onCreateView.
		if (!ApplicationStatus.IsFreeVersion()) speed.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// With initialized cleared, the next route point sets the distance absolutely instead of
		// adding it.
		initialized = false;
		visible = false;
	}

	@Override
	public void onClick(View v)
	{
	}
	
	private void SetSpeed(float speed)
	{
		if (speedometer != null && this.speed != null)
		{
			// The text view gets the formatted string, while the gauge gets the numeric value in
			// the current unit. The true argument is passed through to the Speedometer.
			this.speed.setText(speedConverter.Convert(speed));
			speedometer.SetSpeed((float) speedConverter.ConvertToValue(speed), true);
		}
	}
	
	private void SetAvgSpeed(double speed)
	{
		if (speedometer != null)
		{
			speedometer.SetAvgMark((float) speedConverter.ConvertToValue(speed));
		}
	}
	
	private void SetMaxSpeed(double speed)
	{
		if (speedometer != null)
		{
			speedometer.SetMaxMark((float) speedConverter.ConvertToValue(speed));
		}
	}
	
	private void SetDirection(float bearing)
	{
		if (directionName != null)
		{
			directionName.setImageResource(SidesOfTheWorld.GetTextImage(bearing));
		}
	}

	private void SetDistance(double distance)
	{
		ShowDistance(distance, false);
	}
	
	public void AddDistance(double distance)
	{
		ShowDistance(distance, true);
	}
	
	private void ShowDistance(double distance, boolean adding)
	{
		if (odometer != null)
		{
			// The odometer takes tenths of a unit and the int cast truncates, so a converted 12.34
			// becomes 123.
			odometer.SetValue((int)(distanceConverter.ConvertToValue(distance) * 10), adding);
		}
	}

	@Override
	public void ChangeSignalStatus(boolean signalStatus)
	{
		if (this.signalStatus != null)
		{
			this.signalStatus.ChangeStatus(signalStatus);
		}
	}

	@Override
	public void OnUpdateLocation(final RoutePointInformation routePoint)
	{
		if (routePoint != null)
		{
			// While initialized and visible, the point's distance goes through the adding path.
			// Otherwise it is set absolutely once and initialized turns true.
			if (initialized && visible) AddDistance(routePoint.GetDistance());
			else
			{
				SetDistance(routePoint.GetDistance());
				initialized = true;
			}
			SetSpeed(routePoint.GetSpeed());
			SetAvgSpeed(routePoint.GetSpeedAvg());
			SetMaxSpeed(routePoint.GetSpeedMax());
			SetDirection(routePoint.GetBearing());
		}
		else
		{
			// A null point zeroes every view but leaves initialized unchanged.
			SetDistance(0);
			SetSpeed(0);
			SetAvgSpeed(0);
			SetMaxSpeed(0);
			SetDirection(0);
		}
	}

	@Override
	public void OnApplicationStatusChanged(boolean status)
	{
		super.OnApplicationStatusChanged(status);

		Activity activity = getActivity();
		if (activity == null || valuesContainer == null) return;

		Resources resources = activity.getResources();
		// Only the bottom padding changes: true selects the free-version dimension and false the
		// normal one.
		if(status)
			valuesContainer.setPadding(valuesContainer.getPaddingLeft(), valuesContainer.getPaddingTop(), valuesContainer.getPaddingRight(),
					resources.getDimensionPixelOffset(R.dimen.speedometer_values_container_padding_bottom_free));
		else
			valuesContainer.setPadding(valuesContainer.getPaddingLeft(), valuesContainer.getPaddingTop(), valuesContainer.getPaddingRight(),
					resources.getDimensionPixelOffset(R.dimen.speedometer_values_container_padding_bottom));
	}

}
