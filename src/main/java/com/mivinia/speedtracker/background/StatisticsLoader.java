package com.mivinia.speedtracker.background;

import android.content.Context;

import com.mivinia.speedtracker.tracking.Statistics;
import com.mivinia.speedtracker.tracking.Storage;

/**
 * {@link FixedAsyncTaskLoader} that gets the statistics of all saved routes from database.
 */
public class StatisticsLoader extends FixedAsyncTaskLoader<Statistics>
{
	public StatisticsLoader(Context context)
	{
		super(context);
	}

	@Override
	public Statistics loadInBackground()
	{
		return new Storage(getContext()).GetStatistics();
	}
}
