/*
 * Mutable snapshot of the current tracking state: name, times, speeds, distance, coordinates,
 * altitude, bearing and Location, all copied from a RouteInfo. Update refills every field, or
 * calls Clear when given null, so one instance can be reused across updates. A null name is the
 * marker for an empty point. The Parcelable support writes and reads the fields in one fixed
 * order, so both sides must change together. GetId throws because a point carries no route id.
 */
package com.mivinia.speedtracker.tracking;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.mivinia.database.RouteInfo;

public class RoutePoint implements RoutePointInformation, Parcelable
{
	public RoutePoint(RouteInfo routeInfo)
	{
		// A null RouteInfo yields a cleared, empty point rather than an exception.
		Update(routeInfo);
	}
	
	public RoutePoint( Parcel parcel )
	{
		// Parcel values have no field tags, so this read order must exactly match writeToParcel. A
		// mismatch would silently shift values into the wrong fields.
		this.name = parcel.readString();
		this.timeElapsed = parcel.readLong();
		this.timeMove = parcel.readLong(); 
		this.timeStop = parcel.readLong();
		this.speed = parcel.readFloat();
		this.speedMax = parcel.readFloat();
		this.speedAvg = parcel.readFloat();		
		this.distance = parcel.readDouble();		
		this.latitude = parcel.readDouble();		
		this.longitude = parcel.readDouble();		
		this.altitude = parcel.readDouble();
		this.bearing = parcel.readFloat();
		// Location's class loader is used to rebuild the nested Parcelable; a null that was
		// written is read back as null.
		this.location = parcel.readParcelable(Location.class.getClassLoader());
	}
	
	/****************************************************************************/
	// RoutePoint  methods
	
	public void Update(RouteInfo routeInfo)
	{
		if(routeInfo != null) {
			this.name 			= routeInfo.getName();
			this.timeElapsed 	= routeInfo.getTime();
			this.timeMove 		= routeInfo.getTimeMove();
			this.timeStop 		= routeInfo.getTimeStop();
			this.speed 			= routeInfo.getSpeed();
			this.speedMax 		= routeInfo.getSpeedMax();
			this.speedAvg 		= routeInfo.getSpeedAvg();
			this.distance 		= routeInfo.getDistance();
			this.latitude 		= routeInfo.getLatitude();
			this.longitude 		= routeInfo.getLongitude();
			this.altitude 		= routeInfo.getAltitude();
			this.bearing 		= routeInfo.getBearing();
			this.location 		= routeInfo.getLocation();
		} else {
			// Resetting on null keeps stale values from a previous update from surviving.
			Clear();
		}
	}
	
	public void Clear()
	{	
	    // The null name is what IsEmpty checks, so Clear is what marks the point as empty.
	    name = null;
		timeElapsed = 0;
		timeMove 	= 0;
		timeStop 	= 0;
		speed 	= 0;
		speedMax 	= 0;
		speedAvg 	= 0;
		distance 	= 0;
		altitude 	= 0;
		bearing 	= 0;
		latitude 	= 0;
		longitude 	= 0;
		location 	= null;
	}
	
	public boolean IsEmpty()
	{
		// Emptiness depends only on name: a RouteInfo whose name is null produces an empty point
		// even if its other fields are set.
		return name == null ? true : false;
	}
	
	/****************************************************************************/
	// RoutePointInformation methods
	
	@Override
	public long GetId()
	{
		// Points carry no route id; only RouteData supplies one.
		throw new UnsupportedOperationException("RoutePoint doesn't containt 'id' field.");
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
	
	@Override
	public float GetSpeed()
	{
		return speed;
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
		return latitude;
	}

	@Override
	public double GetLongitude()
	{
		return longitude;
	}

	@Override
	public float GetBearing()
	{
		return bearing;
	}

	@Override
	public Location GetLocation()
	{
		return location;
	}

	@Override
	public double GetAltitude()
	{
		return altitude;
	}
	
	/****************************************************************************/
	// Parcelable methods
	
	@Override
	public int describeContents()
	{
		// Returns 0 because no special objects such as file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(name);
		dest.writeLong(timeElapsed);
		dest.writeLong(timeMove);
		dest.writeLong(timeStop);
		dest.writeFloat(speed);
		dest.writeFloat(speedMax);
		dest.writeFloat(speedAvg);
		dest.writeDouble(distance);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeDouble(altitude);
		dest.writeFloat(bearing);
		// Location is written last, with the same flags, to match the final read in the parcel
		// constructor.
		dest.writeParcelable(location, flags);
	}
	
	/**
	 * This is a raw Creator, so it returns RoutePoint without a generic type; it rebuilds points
	 * through the parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() 
	{
		public RoutePoint createFromParcel(Parcel parcel) {
			return new RoutePoint(parcel);
		}

		public RoutePoint[] newArray(int size) {
			return new RoutePoint[size];
		}
	};

	/****************************************************************************/

	private String 	name;
    private long 	timeElapsed;
    private long 	timeMove;
    private long 	timeStop;
    private float 	speed;
    private float 	speedMax;
    private float 	speedAvg;
    private double	distance;
    private double 	latitude;
    private double 	longitude;
    private double 	altitude;
    private float 	bearing;
    private Location location;
}
