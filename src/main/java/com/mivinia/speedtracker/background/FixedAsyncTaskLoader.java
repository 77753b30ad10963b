package com.mivinia.speedtracker.background;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * {@link AsyncTaskLoader} that starts loading when started and keeps its result, which a plain
 * AsyncTaskLoader does neither of.
 */
public abstract class FixedAsyncTaskLoader<T> extends AsyncTaskLoader<T>
{
	private T data;

	public FixedAsyncTaskLoader(Context context)
	{
		super(context);
	}

	@Override
	public void deliverResult(T data)
	{
		this.data = data;
		if (isStarted()) super.deliverResult(data);
	}

	@Override
	protected void onStartLoading()
	{
		if (data != null) deliverResult(data);
		if (takeContentChanged() || data == null) forceLoad();
	}

	@Override
	protected void onStopLoading()
	{
		cancelLoad();
	}

	@Override
	protected void onReset()
	{
		super.onReset();
		onStopLoading();
		data = null;
	}
}
