/*
 * Holds the summary of one saved route, loaded from a database cursor row or filled with fixed
 * test values, and exposes it through RoutePointInformation. Only the summary getters return data.
 * Speed, latitude, longitude and bearing throw UnsupportedOperationException, location returns
 * null and altitude returns 0. It is Serializable, so it can be passed whole with serialVersionUID
 * fixed at 1.
 */
package com.mivinia.speedtracker.tracking;

import android.database.Cursor;
import android.location.Location;

import com.mivinia.database.DataRoute;

import java.io.Serializable;

public class RouteData implements RoutePointInformation, Serializable
{
	/****************************************************************************/
	// Public methods 
	
	private RouteData(){}

	/**
	 * The cursor must already be positioned on a row; Storage.GetSavedRouteData calls moveToFirst
	 * before this. The cursor is only read here and is not closed.
	 */
	public RouteData(Cursor cursor)
	{
		this.id 			= (long) DataRoute.getId(cursor);
		this.name 			= DataRoute.getName(cursor);
		this.distance 		= DataRoute.getTotalDistance(cursor);
		this.timeMove 		= DataRoute.getTimeMove(cursor);
		this.timeStop 		= DataRoute.getTimeStop(cursor);
		this.timeElapsed 	= DataRoute.getFullTime(cursor);
		this.timeStart 	    = DataRoute.getStartTime(cursor);
		this.speedMax 		= DataRoute.getSpeedMax(cursor);
		this.speedAvg 		= DataRoute.getSpeedAvg(cursor);
	}
	
	// Initialize object with fake data.
	public static RouteData GenerateTestObject(int id)		
	{
		RouteData dummy = new RouteData();
		dummy.id = id;
		dummy.name = "Test";
		dummy.timeMove = 3600L;
		dummy.timeStop = 600L;
		// Elapsed time is the sum of moving and stopped time: 3600 + 600 = 4200.
		dummy.timeElapsed = dummy.timeMove + dummy.timeStop; 
		dummy.timeStart = 0;
		dummy.distance = 20000L;
		dummy.speedMax = 150;
		// Because distance is a double, this is floating-point division: 20000.0 / 4200 ≈ 4.76,
		// which is then narrowed to float.
		dummy.speedAvg = (float) (dummy.distance / dummy.timeElapsed);
		
		return dummy;
	}
	
	/****************************************************************************/
	// RoutePointInformation methods
	
	@Override
	public long GetId()
	{
		return id;
	}
	
	@Override
	public String GetName()
	{
		return name;
	}
	
	@Override
	public long GetTimeElapsed()
	{
		return timeElapsed;
	}
	
	@Override
	public long GetTimeMove()
	{
		return timeMove;
	}
	
	@Override
	public long GetTimeStop()
	{
		return timeStop;
	}
	
	/**
	 * Not part of the interface; MessageBuilder reads it to format the route's date.
	 */
	public long GetTimeStart()
	{
		return timeStart;
	}
	
	@Override
	public float GetSpeed()
	{
		// A route summary has no instantaneous speed, so callers must use GetSpeedAvg or
		// GetSpeedMax.
		throw new UnsupportedOperationException("RouteData doesn't containt 'speed' field.");
	}
	
	@Override
	public float GetSpeedMax()
	{
		return speedMax;
	}
	
	@Override
	public float GetSpeedAvg()
	{
		return speedAvg;
	}

	@Override
	public double GetDistance() 
	{
		return distance;
	}

	@Override
	public double GetLatitude() 
	{
		throw new UnsupportedOperationException("RouteData doesn't containt 'latitude' field.");
	}

	@Override
	public double GetLongitude()
	{
		throw new UnsupportedOperationException("RouteData doesn't containt 'longitude' field.");
	}

	@Override
	public float GetBearing()
	{
		throw new UnsupportedOperationException("RouteData doesn't containt 'bearing' field.");
	}

	@Override
	public Location GetLocation()
	{
		return null;
	}

	@Override
	public double GetAltitude()
	{
		return 0;
	}
	
	/****************************************************************************/
	
	private static final long serialVersionUID = 1L;
	
	private long	id;
	private String 	name;
    private long 	timeElapsed;
    private long 	timeMove;
    private long 	timeStop;
    private long    timeStart;
    private float 	speedMax;
    private float 	speedAvg;
    private double	distance;
	
}
