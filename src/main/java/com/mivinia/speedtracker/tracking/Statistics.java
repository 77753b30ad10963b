/*
 * Copies the current row of an aggregate cursor into final fields once, at construction. Later
 * changes to the cursor do not reach the object.
 */
package com.mivinia.speedtracker.tracking;

import android.database.Cursor;

import com.mivinia.database.DataRoute;

/**
 * Totals over all saved routes, read from a DataRoute.getFullStatistics row.
 */
public class Statistics
{
	public final double distance;
	public final long timeElapsed;
	public final long timeMove;
	public final long timeStop;
	public final float speedAvg;
	public final float speedMax;
	public final int count;

	/**
	 * Each field is read once from the cursor's current row. No reference to the cursor is kept,
	 * so closing it stays with the caller.
	 */
	public Statistics(Cursor cursor)
	{
		distance = DataRoute.getTotalDistance(cursor);
		timeElapsed = DataRoute.getFullTime(cursor);
		timeMove = DataRoute.getTimeMove(cursor);
		timeStop = DataRoute.getTimeStop(cursor);
		speedAvg = DataRoute.getSpeedAvg(cursor);
		speedMax = DataRoute.getSpeedMax(cursor);
		count = DataRoute.getCount(cursor);
	}
}
