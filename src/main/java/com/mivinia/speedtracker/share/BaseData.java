package com.mivinia.speedtracker.share;

import android.content.Context;

import com.mivinia.speedtracker.R;

/**
 * Data shared by every share and export message.
 */
public final class BaseData
{
	/**
	 * The application's store page.
	 */
	public static String GetApplicationLink(Context context)
	{
		return context.getString(R.string.market_link);
	}
}
