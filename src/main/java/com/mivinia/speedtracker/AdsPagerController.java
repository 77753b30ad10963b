package com.mivinia.speedtracker;

import android.view.ViewGroup;

/**
 * Keeps the banner views of the pages of a pager; the banner of the current page is shown.
 */
public interface AdsPagerController
{
	/**
	 * Returns false when the banner can't be kept.
	 */
	boolean AddBannerView(int index, ViewGroup banner);
	void RemoveBannerView(int index);
}
