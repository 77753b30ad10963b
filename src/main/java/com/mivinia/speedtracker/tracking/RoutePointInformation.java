package com.mivinia.speedtracker.tracking;

import android.location.Location;

/**
 * What a route point (live or saved) tells: identity, times, speeds, distance and position.
 */
public interface RoutePointInformation
{
	long GetId();
	String GetName();
	long GetTimeElapsed();
	long GetTimeMove();
	long GetTimeStop();
	float GetSpeed();
	float GetSpeedMax();
	float GetSpeedAvg();
	double GetDistance();
	double GetLatitude();
	double GetLongitude();
	float GetBearing();
	Location GetLocation();
	double GetAltitude();
}
