/*
 * Callback contract for each new route point and for GPS signal state changes.
 */
package com.mivinia.speedtracker.tracking;

import com.mivinia.gpstracker.SignalStatus;

public interface OnUpdateLocationListener
{
	void OnUpdateLocation(final RoutePointInformation locationInfo);
	void OnSignalStateChanged(final SignalStatus state);
}
