/*
 * Parses one legacy route log (a summary line and point lines, each split on ", ") and writes it
 * into the ROUTE and POINTS tables. The expected call order is: construct from the summary line,
 * check isCreated, addPoints for each point line, then createId, importPointData and
 * endConvertRoute. createId inserts a placeholder ROUTE row only to obtain _id, which every point
 * row stores before endConvertRoute overwrites the placeholder with the parsed values. The columns
 * field is shared: route methods load DataRoute's column names into it and point inserts replace
 * them with DataPoint's, so each method reloads it before use.
 */
package com.mivinia.oldimport;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivinia.database.DataPoint;
import com.mivinia.database.DataRoute;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DataRouteOld {
	protected long _id;
	private String name;
	private long start_time, end_time, time_move, time_stop;
	private float distance, max_speed;
	/**
	 * Holds whichever table's column names were loaded last; see _importPointData.
	 */
	private String[] columns;
	
	private List<DataPointOld> points = new ArrayList<DataRouteOld.DataPointOld>();

	private boolean create = false;
	
	private String file;
	
	
	/**
	 * Only a summary with exactly seven fields creates a route; field 4 is not read, moving and
	 * stopped times are scaled by 1000 (e.g. "12.5" gives 12500), and an unparsable number throws
	 * NumberFormatException to the caller.
	 */
	public DataRouteOld(String old_data, String name_file) {
		file = name_file;
		String[] tt = old_data.split(", ");
		
		if (tt.length == 7) {
			// a file named after the start time carries no user-given name
			if ((Math.round(Double.valueOf(tt[0].toString()))+"").equals(name_file)) {
				name_file = null;
			}
			if(name_file != null && !name_file.isEmpty()) name = name_file;
			
			start_time = 	Math.round(Double.valueOf(tt[0].toString()));
			end_time = 		Math.round(Double.valueOf(tt[1].toString()));
			time_move = 	Math.round(Double.valueOf(tt[2].toString()) * 1000);
			time_stop = 	Math.round(Double.valueOf(tt[3].toString()) * 1000);
			distance = 	Float.valueOf(tt[5].toString());
			max_speed = Float.valueOf(tt[6].toString());
			
			create = true;
		}
	}
	@Override
	public String toString() {
		String text = "DataRouteOld{";
		text += "_id:"+ _id;
		text += ", name:"+ name;
		text += ", start_time:"+ start_time;
		text += ", end_time:"+ end_time;
		text += ", time_move:"+ time_move;
		text += ", time_stop:"+ time_stop;
		text += ", distance:"+ distance;
		text += ", max_speed:"+ max_speed;
		text += "}";
		return text;
	}
	public boolean isCreated() {return create;}
	/**
	 * Blank lines and lines without seven fields are ignored, and exceptions are printed and
	 * swallowed so one bad line does not stop the import.
	 */
	public void addPoints(String val) {
		try {
			if (val != null && !val.isEmpty()) {
				String[] tt = val.split(", ");
				if (tt.length == 7) {
					points.add(new DataPointOld(tt));
				}
			}
		} catch (Exception e) {e.printStackTrace();}
	}
	/**
	 * A duplicate must match every statistic exactly, with the floats written into the SQL as
	 * doubles; the name is compared through a bound argument only when one is set.
	 */
	private boolean isCreatedDublicat(SQLiteDatabase sdb) {
		columns = DataRoute.getNameColumns();
		if (sdb != null && sdb.isOpen()) {
			String where = columns[2] + " = "+start_time+" AND ";
			where +=columns[3] + " = "+end_time+" AND ";
			where +=columns[4] + " = "+time_move+" AND ";
			where +=columns[5] + " = "+time_stop +" AND ";
			where +=columns[6] + " = "+(double) distance+" AND ";
			where +=columns[7] + " = "+(double) max_speed;

			String[] whereArgs = null;
			if(name != null && !name.isEmpty()) {
				where+=" AND "+columns[1] + " = ?";
				whereArgs = new String[] {name};
			}
			Cursor cursor = sdb.query("ROUTE", columns, 
					where, whereArgs, null, null, null);
			boolean tr = false;
			if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) tr = true;

			if (cursor != null) cursor.close();
			
			if (tr) ImportOldData.logger(".. files is dublicate");
			return tr;
		}
		return false;
	}
	/**
	 * Returns false for a duplicate or a closed database; the placeholder carries the current time
	 * and zeroed statistics until endConvertRoute replaces them.
	 */
	public boolean createId(SQLiteDatabase sdb) {
		if (isCreatedDublicat(sdb)) return false;
		if (sdb != null && sdb.isOpen()) {
			ContentValues cv = new ContentValues();
			cv.put(columns[2], System.currentTimeMillis());
			cv.put(columns[4], 0);
			cv.put(columns[5], 0);
			cv.put(columns[6], 0);
			cv.put(columns[7], 0);
			_id = sdb.insert("ROUTE", null, cv);
			ImportOldData.logger(">>>>> create Old Trip         id:"+_id);

			return true;
		}
		return false;
	}
	/**
	 * Matches the placeholder by _id and returns true when at least one row changed.
	 */
	public boolean endConvertRoute(SQLiteDatabase sdb) {
		if (sdb != null && sdb.isOpen()) {
			columns = DataRoute.getNameColumns();
			ContentValues cv = new ContentValues();
			if(name != null && !name.isEmpty()) cv.put(columns[1], name);
			cv.put(columns[2], start_time);
			cv.put(columns[3], end_time);
			cv.put(columns[4], time_move);
			cv.put(columns[5], time_stop);
			cv.put(columns[6], distance);
			cv.put(columns[7], max_speed);
			int row = sdb.update("ROUTE", cv, 
					columns[0] + " = "+_id, null);
			ImportOldData.logger("-----  end import id "+_id);
			return row > 0;
		}
		return false;
	}
	/**
	 * Each point insert uses _id, so createId must succeed first.
	 */
	public void importPointData(SQLiteDatabase sdb) {
		for (int i = 0; i < points.size(); i++) {
			points.get(i)._importPointData(sdb);
		}
	}
	
	/**
	 * Rebuilds the source path from ImportOldData's folder, the stored name and the suffix, and
	 * returns File.delete's result.
	 */
	public boolean deleteOldLog() {
		if (file != null && !file.isEmpty()) {
			File _file = new File(ImportOldData.path + file + ImportOldData.suffix);
			return _file.delete();
		}
		return false;
	}

	/**
	 * An inner class, so its inserts read the outer _id and overwrite the outer columns.
	 */
	private class DataPointOld {
		private long time;
		private double latitude, longitude, altitude;
		private float speed, bearing;
		public DataPointOld(String[] res) {
			if (res != null) {
				try {
					// Index 3 holds the time, 0 to 2 the coordinates, 5 and 6 speed and bearing;
					// when a parse fails, that field and the ones after it stay zero, and the
					// point is still added.
					time = Math.round(Double.valueOf(res[3].toString()));
					latitude = Double.valueOf(res[0].toString());
					longitude = Double.valueOf(res[1].toString());
					altitude = Double.valueOf(res[2].toString());
					speed = Float.valueOf(res[5].toString());
					bearing = Float.valueOf(res[6].toString());
				} catch (Exception e) {e.printStackTrace();}
			}
		}
		public long _importPointData(SQLiteDatabase sdb) {
			long id_point = -1;
			columns = DataPoint.getNameColumns();
			if (sdb != null && sdb.isOpen()) {
				ContentValues cv = new ContentValues();

				cv.put(columns[0], time);
				cv.put(columns[1], _id);
				cv.put(columns[2], latitude);
				cv.put(columns[3], longitude);
				cv.put(columns[4], altitude);
				cv.put(columns[5], speed);
				cv.put(columns[6], bearing);

				id_point = sdb.insert("POINTS", null, cv);

			}
			return id_point;
		}
		@Override
		public String toString() {
			String result = "DataPointOld{";
			result += "time:" + time;
			result += ", latitude:" + latitude;
			result += ", longitude:" + longitude;
			result += ", altitude:" + altitude;
			result += ", speed:" + speed;
			result += ", bearing:" + bearing;
			result += "}";
			return result;
		}
	}
}
