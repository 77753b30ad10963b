package com.mivinia.speedtracker;

import android.view.ViewGroup;

/**
 * Shows and hides the banner ad of a screen.
 */
public interface AdsController
{
	void ShowBanner(ViewGroup view);
	void HideBanner(ViewGroup view);
	void HideBanner();
}
