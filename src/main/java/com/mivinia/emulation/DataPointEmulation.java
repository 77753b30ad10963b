/*
 * Maps fixes to rows of the POINTS table. Cursor getters read the columns by name, create inserts
 * either raw values or a Location, convertLocation turns a row back into a Location, and getPoints
 * returns every row oldest first. EmulationGPSData reads these rows back to replay them.
 */
package com.mivinia.emulation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.mivinia.gpstracker.Converter;

public class DataPointEmulation {
	protected static String TABLE = "POINTS";
	
	/**
	 * The positions 0 to 7 here are the same ones cerateTable, the getters and create use, so
	 * changing the order changes all of them at once.
	 */
	private static String[] columns = {"time", "provider", "latitude", "longitude", "altitude", "speed", "bearing", "accuracy"};
	/**
	 * Only getCount reads this column; getPoints does not select it.
	 */
	private static String count = "count";
	
	public static long getTime(Cursor cur){
		return cur.getLong(cur.getColumnIndex(columns[0]));
	}
	
	public static String getProvider(Cursor cur){
		return cur.getString(cur.getColumnIndex(columns[1]));
	}
	
	public static double getLatitude(Cursor cur){
		return cur.getDouble(cur.getColumnIndex(columns[2]));
	}
	
	public static double getLongitude(Cursor cur){
		return cur.getDouble(cur.getColumnIndex(columns[3]));
	}
	
	public static double getAltitude(Cursor cur){
		return cur.getDouble(cur.getColumnIndex(columns[4]));
	}
	
	/**
	 * Scaled by Converter.KSpeed, whereas convertLocation uses the unscaled getSpeedDefault.
	 */
	public static float getSpeed(Cursor cur){
		return getSpeedDefault(cur) * Converter.KSpeed;
	}
	
	public static float getBearing(Cursor cur){
		return cur.getFloat(cur.getColumnIndex(columns[6]));
	}
	
	public static float getAccuracy(Cursor cur){
		return cur.getFloat(cur.getColumnIndex(columns[7]));
	}
	
	/**
	 * Lists every column of the current row, separated by commas; two columns give "Point{time: 1,
	 * provider: gps}".
	 */
	public static String toString(Cursor cur){
		StringBuffer sb = new StringBuffer("Point{");
		
		int size = cur.getColumnCount();
		String col;
		for( int i = 0; i < size; i++){
			col = cur.getColumnName(i);
			sb.append(col);
			sb.append(": " + cur.getString(i));
			
			if( i < (size - 1)){
				sb.append(", ");
			}
		}
		sb.append("}");
		
		return sb.toString();
	}
	
	protected static float getSpeedDefault(Cursor cur){
		return cur.getFloat(cur.getColumnIndex(columns[5]));
	}
	
	/**
	 * Returns -1 when the value is SQL NULL.
	 */
	protected static int getCount(Cursor cur){
		if( cur.isNull( cur.getColumnIndex(count) ) ){
			return -1;
		}
		else{
			return cur.getInt(cur.getColumnIndex(count));
		}
	}
	
	/**
	 * IF NOT EXISTS lets this run again on a database that already has the table.
	 */
	protected static void cerateTable( SQLiteDatabase db ){
		db.execSQL("CREATE TABLE IF NOT EXISTS " +
				TABLE + "(" +
				columns[0] + " INTEGER, " +
				columns[1] + " CHAR(30), " +		//	Provider - can't be more then 30 char
				columns[2] + " REAL, " +
				columns[3] + " REAL, " +
				columns[4] + " REAL, " +
				columns[5] + " REAL, " +
				columns[6] + " REAL, " +
				columns[7] + " REAL" +
				");"
		);
	}
	
	/**
	 * The time column takes the moment of insertion, not the fix's own time, so replay gaps follow
	 * the recording pace.
	 */
	protected static long create( SQLiteDatabase db,
						String provider,
						double latitude,
						double longitude,
						double altitude,
						float speed,
						float bearing,
						float accuracy
					){
		ContentValues values = new ContentValues();
		
		values.put(columns[0], System.currentTimeMillis() );
		values.put( columns[1], provider );
		values.put( columns[2], latitude );
		values.put( columns[3], longitude );
		values.put( columns[4], altitude );
		values.put( columns[5], speed );
		values.put( columns[6], bearing );
		values.put( columns[7], accuracy );
		
		return db.insert(TABLE,null,values);
	}
	
	/**
	 * Missing optional values are stored as -1, or -400 for bearing, and convertLocation returns
	 * these numbers unchanged.
	 */
	public static long create( SQLiteDatabase db, Location location ){
		return create(db, 
				location.getProvider(),
				location.getLatitude(),
				location.getLongitude(), 
				location.hasAltitude() ? location.getAltitude() : -1, 
				location.hasSpeed() ? location.getSpeed() : -1,
				location.hasBearing() ? location.getBearing() : -400,
				location.hasAccuracy() ? location.getAccuracy() : -1
				);
	}
	
	/**
	 * The provider given here is replaced by the stored one below.
	 */
	public static Location convertLocation(Cursor cur){
		Location loc = new Location("gps");
		
		loc.setTime( getTime(cur) );
		loc.setProvider( getProvider(cur) );
		loc.setLatitude(getLatitude(cur));
		loc.setLongitude(getLongitude(cur));
		loc.setAltitude(getAltitude(cur));
		loc.setSpeed(getSpeedDefault(cur));
		loc.setBearing(getBearing(cur));
		loc.setAccuracy(getAccuracy(cur));

		return loc;
	}
	
	/**
	 * The ascending time order lets the replay loop take the difference between neighbouring rows
	 * as its sleep.
	 */
	public static Cursor getPoints( SQLiteDatabase db ){
		return db.query(TABLE, 
				columns, 
				null, 
				null,
				null, 
				null, 
				columns[0] + " ASC",
				null
		);		
	}
}
