package com.mivinia.speedtracker.background;

import android.content.Context;

import com.mivinia.speedtracker.tracking.RouteData;
import com.mivinia.speedtracker.tracking.Storage;

/**
 * {@link AsyncTaskLoader} that gets details of particular route from database.
 * 
 */
public class RouteInfoLoader extends FixedAsyncTaskLoader<RouteData>
{

	private final int routeId;

	/**
	 * Create new instance of {@link RouteInfoLoader}.
	 * 
	 * @param context
	 * @param routeId
	 */
	public RouteInfoLoader(Context context, int routeId)
	{
		super(context);
		this.routeId = routeId;
	}

	@Override
	public RouteData loadInBackground()
	{
		return new Storage(getContext()).GetSavedRouteData(getContext(), routeId);
	}

}
