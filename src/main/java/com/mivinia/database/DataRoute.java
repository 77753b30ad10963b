/*
 * Keeps one ROUTE row per recorded trip, holding start and end times, moving and stopped durations
 * in milliseconds, total distance, top speed and an analytics flag. A route is created with only
 * its start time and zeroed totals, so end_time stays NULL until save. That NULL marks the route
 * as open for getNotEndRoute and keeps it out of getRoutes and getFullStatistics. Cursor getters
 * convert stored values for display: durations to seconds, and distance and speeds through
 * Converter factors.
 */
package com.mivinia.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import com.mivinia.gpstracker.Converter;
import com.mivinia.gpstracker.GlobalValues;

public class DataRoute{
	
	protected static String TABLE = "ROUTE";
	private static String count = "count";

	/**
	 * Indexes are fixed: cerateTable declares the columns in this order, and onUpgrade adds
	 * sended_to_analytics at index 8 to older tables.
	 */
	public static String[] columns = {"_id", "name", "start_time", "end_time", "time_move", "time_stop", "dis_total", "speed_max", "sended_to_analytics"};

	public static String toString(Cursor cur) {
		StringBuffer _toString = new StringBuffer("Route{");

		int countStr = cur.getColumnCount();
		for (int i =0; i < countStr; i ++) {
			_toString.append(cur.getColumnName(i));
			if (cur.isNull(i))
				_toString.append(": null");
			else
				_toString.append(": " + cur.getString(i));
			if (i < countStr - 1)
				_toString.append(", ");
		}
		_toString.append("}");
		return _toString.toString();
	}
	
	public static long getId(Cursor cur) {
		return cur.getLong(cur.getColumnIndex(columns[0]));
	}
	
	public static String getName(Cursor cur) {
        String name = cur.getString(cur.getColumnIndex(columns[1]));
		// An empty or NULL name falls back to the start time formatted by Converter.timeToString.
		if (name == null || name.isEmpty()) return Converter.timeToString(getStartTime(cur));
		return name;
	}
	
	public static long getStartTime(Cursor cur) {
		return cur.getLong(cur.getColumnIndex(columns[2]));
	}
	
	public static long getEndTime(Cursor cur) {
		return cur.getLong(cur.getColumnIndex(columns[3]));
	}
	
	public static long getTimeMove(Cursor cur) {
		// Truncates the stored milliseconds to whole seconds; the MS variants below give the raw
		// value.
		return cur.getLong(cur.getColumnIndex(columns[4]))/1000;
	}
	
	public static long getTimeStop(Cursor cur) {
		return cur.getLong(cur.getColumnIndex(columns[5]))/1000;
	}

	public static long getTimeMoveMS(Cursor cur) {
		return cur.getLong(cur.getColumnIndex(columns[4]));
	}
	
	public static long getTimeStopMS(Cursor cur) {
		return cur.getLong(cur.getColumnIndex(columns[5]));
	}

	public static long getFullTime(Cursor cur) {
		// Sums the milliseconds before dividing, so 1500 ms moving plus 1700 ms stopped gives 3
		// seconds, not the 2 that adding getTimeMove and getTimeStop would give.
		return (getTimeMoveMS(cur) + getTimeStopMS(cur))/1000;
	}
	
	public static float getTotalDistance(Cursor cur) {
		return getTotalDistanceDefault(cur)*Converter.KDistance;
	}
	
	public static float getSpeedMax(Cursor cur) {
		return getSpeedMaxDefault(cur)*Converter.KSpeed;
	}
	
	public static float getSpeedAvg(Cursor cur) {
		return getSpeedAvgDefault(cur)*Converter.KSpeed;
	}
	
	public static int getCount(Cursor cur) {
		// Returns -1 for a NULL count; getFullStatistics is what provides a column aliased as
		// count.
		if (cur.isNull(cur.getColumnIndex(count))) return -1;
		return cur.getInt(cur.getColumnIndex(count));
	}

	protected static float getTotalDistanceDefault(Cursor cur) {
		return cur.getFloat(cur.getColumnIndex(columns[6]));
	}
	
	protected static float getSpeedMaxDefault(Cursor cur) {
		return cur.getFloat(cur.getColumnIndex(columns[7]));
	}
	
	/**
	 * Gives stored distance per second. Example: with AutoStopDetection on, dis_total 1000 and
	 * time_move 200000 ms give 1000 / 200 = 5.0, and getSpeedAvg then applies KSpeed.
	 */
	protected static float getSpeedAvgDefault(Cursor cur) {
		try {
			// AutoStopDetection picks moving time alone or moving plus stopped time. The division
			// is float, so a zero time yields Infinity or NaN, which is returned as 0.
			float speed = (GlobalValues.AutoStopDetection)?
			getTotalDistanceDefault(cur)/(getTimeMove(cur))
			:
			getTotalDistanceDefault(cur)/(getFullTime(cur));
			return (Float.isInfinite(speed) || Float.isNaN(speed)) ? 0 : speed;
		} catch (Exception e) {
			return 0;
		}
	}

	@Deprecated
	public static float getSpeedAvg(Cursor cur, boolean AutoStopDetectionsIs) {
		try {
			return (AutoStopDetectionsIs)? getTotalDistance(cur)/(getTimeMove(cur)) : getTotalDistance(cur)/(getFullTime(cur));
		} catch (ArithmeticException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static String[] getNameColumns(){
		return columns;
	}
	
	protected static void cerateTable(SQLiteDatabase sdb){
		// sended_to_analytics is NOT NULL with default 0, so new routes start as not yet sent.
		sdb.execSQL("CREATE TABLE IF NOT EXISTS "+ TABLE+"("
								+getNameColumns()[0]+" INTEGER PRIMARY KEY AUTOINCREMENT, "
								+getNameColumns()[1]+" CHAR(30), "
								+getNameColumns()[2]+" INTEGER, "
								+getNameColumns()[3]+" INTEGER, "
								+getNameColumns()[4]+" INTEGER, "
								+getNameColumns()[5]+" INTEGER, "
								+getNameColumns()[6]+" REAL, "
								+getNameColumns()[7]+" REAL, "
								+getNameColumns()[8]+" BOOLEAN NOT NULL DEFAULT 0);");
	}

	protected static long create(SQLiteDatabase db, long start_time){
		ContentValues cv = new ContentValues();
		cv.put(columns[2], start_time);
		cv.put(columns[4], 0);
		cv.put(columns[5], 0);
		cv.put(columns[6], 0);
		cv.put(columns[7], 0);
		// end_time and name are omitted and stay NULL; returns the new _id, or -1 if the insert
		// fails.
		return db.insert(TABLE, null, cv);
	}

	@Deprecated 
	protected static long create(SQLiteDatabase db){
		ContentValues cv = new ContentValues();
		cv.put(columns[2], System.currentTimeMillis());
		cv.put(columns[4], 0);
		cv.put(columns[5], 0);
		cv.put(columns[6], 0);
		cv.put(columns[7], 0);
		return db.insert(TABLE, null, cv);
	}

    /**
     * A null or empty name, or any negative number, leaves that column unchanged. Returns true
     * when a row with this id was updated; SQLiteFullException propagates to the caller.
     */
    protected static boolean update(SQLiteDatabase db, long id, String name, long end_time, long move_time, long stop_time, float distance, float max_speed) throws SQLiteFullException{
		ContentValues cv = new ContentValues(); 
		if (name != null && !name.isEmpty()) cv.put(columns[1], name);
		if (end_time >= 0) cv.put(columns[3], end_time);
		if (move_time >= 0) cv.put(columns[4], move_time);
		if (stop_time >= 0) cv.put(columns[5], stop_time);
		if (distance >= 0) cv.put(columns[6], distance);
		if (max_speed >= 0) cv.put(columns[7], max_speed);
		return db.update(TABLE, cv, columns[0]+" = "+ id, null) > 0;
	}

	public static Cursor getNotSendedToAnalyticsRoutes(SQLiteDatabase db) {
		// Selects rows whose flag is still 0, not yet set to 1 by setSendToAnalyticsForRoute.
		return db.rawQuery("SELECT * FROM " + TABLE + " WHERE " + columns[8] + " = ?;", new String[]{"0"});
	}

	public static void setSendToAnalyticsForRoute(SQLiteDatabase db, long route_id) {
		// An unknown id updates no row and raises no error.
		db.execSQL("UPDATE " + TABLE + " SET " + columns[8] + " = 1 WHERE _id = "+route_id+";");
	}

    protected static boolean save(SQLiteDatabase db, long id) {
		// Passes -1 for the totals, so only end_time is set and time_move, time_stop,
		// dis_total and speed_max are kept.
		return update(db, id, null, System.currentTimeMillis(), -1, -1, -1, -1);		
	}

    protected static boolean rename(SQLiteDatabase db, long id, String name) {
		// Only the name is written; end_time and the totals are kept, so an open route stays
		// open for getNotEndRoute.
		return update(db, id, name, -1, -1, -1, -1, -1);		
	}

	protected static boolean delete(SQLiteDatabase db, long id) {
		// POINTS rows for the route are not touched here; DataPoint.deleteAll handles those.
		return db.delete(TABLE, columns[0]+" = "+id,null) > 0;
	}
	
	protected static Cursor getNotEndRoute(SQLiteDatabase db){
		// Returns at most one row: the open route with the latest start_time when several lack an
		// end time.
		return db.query(TABLE, columns, columns[3]+" IS NULL", null, null, null, columns[2]+" DESC", "1");
	}

    public static Cursor getFullStatistics(SQLiteDatabase db){
		// Aggregates over finished routes with aliases equal to the column names, so getCount,
		// getTimeMove, getTotalDistance and getSpeedMax can read the single result row; SUM over
		// no rows gives NULL.
		String[] values = {"COUNT("+ columns[0]+") as "+ count,
				"SUM("+ columns[4]+") as "+ columns[4], 
				"SUM("+ columns[5]+") as "+ columns[5], 
				"SUM("+ columns[6]+") as "+ columns[6],
				"MAX("+ columns[7]+") as "+ columns[7]};
		return db.query(TABLE, values, columns[3]+" IS NOT NULL", null, null, null, null, "1");
	}     

	public static Cursor getRoute(SQLiteDatabase db, long id) {
		return db.query(TABLE, columns, columns[0]+" = "+id, null, null, null, null);
	}
	
	public static Cursor getRoutes(SQLiteDatabase db){
        // Returns finished routes only, newest first; _getAllRoutes below also includes open ones,
        // oldest first.
        return db.query(TABLE, columns, columns[3]+" IS NOT NULL", null, null, null, columns[2]+" DESC");
	}

	public static Cursor _getAllRoutes(SQLiteDatabase db){
		return db.query(TABLE, columns, null, null, null, null, columns[2]+" ASC");
	}
}
