package com.mivinia.gpstracker;

import com.mivinia.database.RouteInfo;

/**
 * Receives the current route and the GPS signal status from GPSTrackingService.
 */
public interface GPSListener {
	void onUpdateLocation(RouteInfo route);

	void onUpdateStatus(SignalStatus status);
}
