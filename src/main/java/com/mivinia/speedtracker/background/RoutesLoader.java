package com.mivinia.speedtracker.background;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.CursorLoader;

import com.mivinia.speedtracker.tracking.Storage;

/**
 * {@link CursorLoader} that gets routes list from database.
 * 
 */
public class RoutesLoader extends CursorLoader
{

	/**
	 * Create new instance of {@link RoutesLoader}.
	 * 
	 * @param context
	 */
	public RoutesLoader(Context context)
	{
		super(context);
	}

	@Override
	public Cursor loadInBackground()
	{
		return new Storage(getContext()).GetSavedRoutesList();
	}

}
