/*
 * Gives read-only access to saved routes and overall statistics. Every Storage instance shares one
 * readable SQLiteDatabase, which ReadDatabaseHandler opens lazily on first use. The single-row
 * queries move to the first row, wrap it in a data object and close the cursor. The route list is
 * returned as an open cursor for the caller to manage.
 */
package com.mivinia.speedtracker.tracking;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivinia.database.DataRoute;
import com.mivinia.database.Database;

public class Storage
{
	public Storage(Context context)
	{
		readableDb = ReadDatabaseHandler.GetDatabaseInstance(context);
	}
	
	/****************************************************************************/
	// Public methods 
	
	public RouteData GetSavedRouteData(Context context, int routeId)
	{
		Cursor cursor = DataRoute.getRoute(readableDb, routeId);
		if(cursor != null && !cursor.isClosed()) {
			try {
				// An empty result falls through to return null, after the finally block has closed
				// the cursor.
				if(cursor.moveToFirst()) {
					return new RouteData(cursor);
				}
			} finally {
				if(cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
			
		return null;
	}
	
	public Cursor GetSavedRoutesList()	{
		// The cursor is returned open, so the caller owns it and must close it.
		return DataRoute.getRoutes(readableDb);
	}
	
	public Statistics GetStatistics()
	{
		Cursor cursor = DataRoute.getFullStatistics(readableDb);
        if(cursor != null && !cursor.isClosed()) {
        	try {
		        if(cursor.moveToFirst()){                        	       	 
		        	// The finally block still runs after this return, so the cursor is closed once
		        	// Statistics has been built. The constructor must therefore copy its values
		        	// rather than keep the cursor.
		        	return new Statistics(cursor);
		        }
        	} finally {
        		if(!cursor.isClosed()) {
        			cursor.close();
        		}
        	}
        }      

        return null;
	}
	
	/****************************************************************************/

    private static class ReadDatabaseHandler
    {
    	/**
    	 * volatile makes a fully opened database visible to other threads once it is assigned,
    	 * which the double-checked lookup relies on.
    	 */
    	private static volatile SQLiteDatabase readableDb;

    	public static SQLiteDatabase GetDatabaseInstance(Context context)
    	{
    		// The outer check skips locking once the database exists. The inner check under the
    		// lock stops two threads that both saw null from each opening a database.
    		if (readableDb == null) {
    			synchronized (ReadDatabaseHandler.class) {
    				if (readableDb == null) {
    					readableDb = new Database(context).getReadableDatabase();
    				}
    			}
    		}

    		return readableDb;
    	}
    }
    
    /****************************************************************************/

    private SQLiteDatabase readableDb;
}
