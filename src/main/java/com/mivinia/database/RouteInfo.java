/*
 * Tracks one route being recorded: it adds up moving time, stopped time, distance and top speed
 * from incoming fixes and timer ticks, and stores them through DataRoute, with each kept fix going
 * to DataPoint. Call create or resume first, because they set the database and the route id.
 * Without them, addLocation only keeps the very first fix and addTime writes nothing. Each addTime
 * writes the running totals back through _update. cancel either saves the route through _save or
 * deletes it with its points, and resets the totals only when that succeeds.
 */
package com.mivinia.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.mivinia.gpstracker.Converter;
import com.mivinia.gpstracker.GlobalValues;
import com.mivinia.gpstracker.Logs;

public class RouteInfo
{
	/**
	 * Static, so every RouteInfo shares one current route id; -1 means no route, and each database
	 * operation checks for id >= 0 first.
	 */
	private static long ID = -1;
	/**
	 * Start time in milliseconds from the system clock, or -1 after _clear; getName formats it.
	 */
	private long start;
	
	private Location location;
	
	/**
	 * Raw speed as reported by Location; Converter.KSpeed is applied only in the getters.
	 */
	private float speed_max;
	/**
	 * Both times are in milliseconds; the getters divide them into whole seconds.
	 */
	private long time_move;
	private long time_stop;	
	private float distance;
	/**
	 * Milliseconds of ticks since the last non-null fix; addTime compares it with
	 * GlobalValues.TimeSignalLoss and addLocation resets it.
	 */
	private long delta_time_point = 0;
	
	private SQLiteDatabase _db;
	
	/**
	 * isSaveRoute needs strictly more than this many stored points, so at least six.
	 */
	private static final int min_points = 5;
	
	public RouteInfo(){
		_clear();
	}
	
	public static long getID() {
		return ID;
	}
	
	public String getName(){
		if(start == -1){
			return null;
		}
		else{
			return Converter.timeToString(start);
		}
	}
	
	/**
	 * Leaves location and delta_time_point untouched, so the last fix outlives a reset.
	 */
	private void _clear(){
		ID = -1;
		start = -1;
		speed_max = 0;
		time_move = 0;
		time_stop = 0;
		distance = 0;
	}
	
	public float getSpeed() {
		
		if(location != null && location.getSpeed() > 0){
			return (float) (location.getSpeed() * Converter.KSpeed);
		}
		else{
			return 0;
		}
	}
	
	public double getLatitude() {
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		return location == null ? 0 : location.getLongitude();
	}

	public double getAltitude() {
		return location == null ? 0 : location.getAltitude();
	}
	
	public float getBearing() {
		return location == null ? 0 : location.getBearing();
	}
	
	/**
	 * A fix at exactly latitude 0 and longitude 0, such as the one setSpeed builds, counts as no
	 * position.
	 */
	public Location getLocation(){
		if( location != null &&
			location.getLatitude() == 0 &&
			location.getLongitude() == 0 
		){
			return null;
		}
		else{
			return location;
		}
	}
	
	/**
	 * Integer division truncates: 2500 ms moving plus 1600 ms stopped gives 4 seconds.
	 */
	public long getTime() {
		return (time_move + time_stop) / 1000;
	}
	
	public long getTimeMove() {
		return time_move / 1000;
	}
	
	public long getTimeStop() {
		return time_stop / 1000;
	}
	

	public float getSpeedMax() {
		return (float) (speed_max <= 0 ? 0 : speed_max * Converter.KSpeed);
	}

	/**
	 * Example: distance 1000, 90 s moving and 10 s stopped gives 1000/90 ≈ 11.1 with
	 * AutoStopDetection and 1000/100 = 10 without it, before scaling; no moving time gives 0
	 * either way.
	 */
	public float getSpeedAvg() {
		float val;
		if(GlobalValues.AutoStopDetection){
			val = getTimeMove() <= 0 ? 0 : distance / getTimeMove();
		}
		else{
			val = getTimeMove() <= 0 ? 0 : distance / getTime();
		}
		return (float)(val * Converter.KSpeed);
	}

	public float getDistance() {
		return (float)(distance * Converter.KDistance);
	}
	
	public void setLoacation(Location val){
		location = val;
	}
	
	private void setSpeedMax(float val) {
		if(val > speed_max){
			speed_max = val;
		}
	}
	
	/**
	 * With no fix yet, this creates a Location at 0,0 just to hold the speed.
	 */
	public void setSpeed(float val){
		if(location == null){
			location = new Location("gps");
		}
		location.setSpeed(val);
	}
	
	/**
	 * If ticks reach TimeSignalLoss with no new fix, speed is forced to 0, so that tick and later
	 * ones count as stopped. The totals are then stored on every call.
	 */
	public synchronized void addTime( long delta_time ){
		
		delta_time_point += delta_time;
		
		if(delta_time_point >= GlobalValues.TimeSignalLoss){
			if(location != null){
				location.setSpeed(0);
			}
		}
		
		if(getSpeed() <= 0){
			time_stop += delta_time;
		}
		else{
			time_move += delta_time;
		}
		
		_update();
	}
	
	public void addDistance(float distance){
		this.distance += distance;
	}
	
	/**
	 * A null fix is ignored. Any other fix resets the signal-loss counter, even when nothing below
	 * runs.
	 */
	public void addLocation(Location location){
		Logs.print("addLocation " + location);
		
		if(location == null){
			return;
		}
		
		delta_time_point = 0;

		if(this.location == null){
			this.location = location;
		}
		else if(_db != null &&
				_db.isOpen() &&
				ID >= 0
		){
			// The new fix is kept when both fixes are moving, or when the speed changed (for
			// example from moving to stopped). Distance is added only if the time gap is below
			// TimeSignalLoss. Two stopped fixes in a row leave location unchanged and store no
			// point.
			if(this.location.getSpeed() != 0 && location.getSpeed() != 0 ){
				if( (location.getTime() - this.location.getTime()) < GlobalValues.TimeSignalLoss){
					this.addDistance(this.location.distanceTo(location));
				}
				this.location = location;
				_addPoint();
			}
			else if( this.location.getSpeed() != location.getSpeed()){
				if( (location.getTime() - this.location.getTime()) < GlobalValues.TimeSignalLoss){
					this.addDistance(this.location.distanceTo(location));
				}
				this.location = location;
				_addPoint();
			}
			// Runs for every fix that reaches this branch, including stopped repeats that were not
			// stored.
			setSpeedMax(location.getSpeed());
		}
	}
	
	/**
	 * Opens a new route only when none is active; otherwise it just rebinds the database and keeps
	 * the shared id. It always returns true.
	 */
	public boolean create(SQLiteDatabase db){
		_db = db;
		if( ID < 0 ){
			Logs.print("Create Route");
			start = System.currentTimeMillis();
			ID = DataRoute.create(_db,start);
		}
		return true;
	}
	
	private boolean _delete(){
		return delete( _db, ID);
	}
	
	/**
	 * Deletes the points before the route row, and reports only the route deletion; gives false
	 * for a closed or null database or a negative id.
	 */
	public static boolean delete(SQLiteDatabase db, long id){
		boolean success = false;
		if( db != null &&
			db.isOpen() &&
			id >= 0 )
		{
			DataPoint.deleteAll(db,id);	//	delete all points
			success = DataRoute.delete(db, id);
		}
		return success;
	}
	
	public boolean isSaveRoute(){
		if( _db != null &&
			ID >= 0 &&
			DataPoint.getCountPointsRoute(_db, ID) > min_points ){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * When saving or deleting fails, the totals and the id stay as they were.
	 */
	public void cancel(boolean save){
		boolean success = (save ? _save() : _delete() );
		
		if(success){
			_clear();
		}
	}

	/**
	 * Loads the first unfinished route from getNotEndRoute and restores its totals. Its last
	 * stored point becomes the current fix, and the method still returns true when the route has
	 * no points.
	 */
	public boolean resume(SQLiteDatabase db){
		_db = db;
		Cursor res = DataRoute.getNotEndRoute(db);
		
		if( res.getCount() <= 0 ){
			res.close();
			return false;
		}
		
		res.moveToFirst();
		ID = DataRoute.getId(res);
		start = DataRoute.getStartTime(res);
		time_move = DataRoute.getTimeMoveMS(res);
		time_stop = DataRoute.getTimeStopMS(res);
		distance = DataRoute.getTotalDistanceDefault(res);
		speed_max = DataRoute.getSpeedMaxDefault(res);
		res.close();		
		
		res = DataPoint.getLastPoint(_db, ID);
		
		if( res.getCount() <= 0 ){
			res.close();
			return true;
		}
		
		res.moveToFirst();
		location = DataPoint.convertLocation(res);
		res.close();

		return true;
	}
	
	/**
	 * Only renameTo carries a new value here; the other fields get -1, as _save and _update pass
	 * -1 for the fields they do not set.
	 */
	public static boolean rename(SQLiteDatabase db, long id, String renameTo){
		if( db != null &&
			db.isOpen() &&
			id >= 0
		){
			return  DataRoute.update(db, id, renameTo, -1, -1,-1,-1, -1);
		}
		return false;
	}
	
	@Override
	public String toString(){
		return "Total Time: " +  getTime() + "\n"
				+	"Move Time: " + getTimeMove() + "\n"
				+	"Stop Time: " + getTimeStop() + "\n\n"
				+	"Speed Cur: " + getSpeed() + "\n"
				+   "Speed Max: " + getSpeedMax() + "\n"
				+	"Speed Avg: " + getSpeedAvg() + "\n"
				+	"Distance: " +  getDistance() + "\n\n"
				+	"Latitude: " +  getLatitude() + "\n"
				+ 	"Longitude: " + getLongitude() + "\n"
				+	"Altitude: " +  getAltitude() + "\n"
				+	"Bearing: " +   getBearing();
	}
	
	/**
	 * Passes the current time in the argument that _update leaves at -1.
	 */
	private boolean _save(){
		if( _db != null &&
			ID >= 0 ){
			return DataRoute.update(_db, ID, null, System.currentTimeMillis(), -1,-1,-1,-1);
		}
		else{
			return false;
		}
	}
	
	/**
	 * Counts as a success only when the insert returns a positive row id.
	 */
	private boolean _addPoint(){
		return DataPoint.create(_db, ID, location) > 0;
	}
	
	private boolean _update(){
		if( _db == null ||
			ID < 0 ||
			_db.isOpen() == false
		){
			return false;
		}
		else{
			return DataRoute.update(_db,
									ID, 
									null, 
									-1,
									time_move,
									time_stop, 
									distance, 
									speed_max
									);
		}
	}
}
