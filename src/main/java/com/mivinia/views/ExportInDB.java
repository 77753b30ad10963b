/*
 * Imports one route from a fixed CSV file into the app's database as soon as it is constructed.
 * The first line only creates the route row, and each later line with enough fields becomes a
 * location with a made-up timestamp. From the second point on, bearing and speed come from the
 * previous point. Once the file is read, cancel(true) is called on the route.
 */
package com.mivinia.views;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.mivinia.database.Database;
import com.mivinia.database.RouteInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExportInDB {
	private SQLiteDatabase sdb;
	/**
	 * Null until the first line is read, so it also tells readCSV whether the header has been
	 * handled.
	 */
	private RouteInfo cur;
	/**
	 * Previous point, needed to derive bearing and speed for the next one.
	 */
	private Location old_point = null;
	
	public ExportInDB(Context context) {
		sdb = (new Database(context)).getWritableDatabase();
		readCSV();
		
	}
	private void readCSV(){
		// A missing or unreadable file, or a read error, ends the import silently with whatever
		// points were already added.
		try {
			 
            File file = new File("/sdcard/speedtracker/route400411948.000000.csv");
             
            FileReader fileReader = new FileReader(file);
 
              BufferedReader bufferedReader = new BufferedReader(fileReader);
              try {

            String line = "";
            // Timestamps start at the current time and advance 1000 ms per accepted point; the
            // file's own time columns are not read.
            long time=System.currentTimeMillis();
            while ((line = bufferedReader.readLine()) != null) {
            	
            	// The first line only starts a new route
            	if (cur==null){
            		cur = new RouteInfo();
            		cur.create(sdb);
            	} else {
            		// Fields are separated by ", ", and columns 5 and 6 hold latitude and
            		// longitude. A line with fewer than seven fields is skipped.
            		String[] strs = line.split(", ");
            		if (strs.length < 7) {
            			continue;
            		}
            		Location loc = new Location("gps");
            		
            		loc.setTime(time);
            		time+=1000;
            		// A non-numeric coordinate throws NumberFormatException, which the IOException
            		// handler below does not catch.
            		loc.setLatitude(Double.parseDouble(strs[5]));
            		loc.setLongitude(Double.parseDouble(strs[6]));
            		if (old_point==null) {
            			cur.addLocation(loc);
            			old_point=loc;
            		} else {
            			double dist = old_point.distanceTo(loc);
                        loc.setBearing(old_point.bearingTo(loc));
            			// Points are one second apart, so the distance in metres is the speed in m/s.
            			loc.setSpeed((float) dist);
            			cur.addLocation(loc);
            			old_point=loc;
            		}
            		
            	}
            }
              } finally {
                  // Closing the FileReader releases the file that the BufferedReader wraps, even
                  // if a line fails to parse.
                  fileReader.close();
              }
            // An empty file leaves cur null, so no route is created and nothing is called on it.
            if (cur != null) {
                cur.cancel(true);
            }
        } catch (IOException e) {             
        }
	}
	/**
	 * Parses a date and a time joined by a space, as day/month/two-digit year then a 12-hour time
	 * with AM/PM and a zone name, into epoch milliseconds; any parse failure returns -1.
	 */
	private long getTime(String before, String after){
		SimpleDateFormat formatter = new SimpleDateFormat("d/M/yy hh:mm:ss aa zzzz");
		Date d=null;
		try{
			d = formatter.parse(before+" "+after);
			return d.getTime();
		} catch (Exception e){
			return -1;
		}
	}
}
