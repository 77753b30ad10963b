/*
 * Fragments subscribe through two overload pairs, one for location updates and one for
 * tracking-service events, and can read a single stored route point on demand through
 * GetLastRouteInfo.
 */
package com.mivinia.speedtracker;

import com.mivinia.speedtracker.tracking.OnUpdateLocationListener;
import com.mivinia.speedtracker.tracking.RoutePoint;
import com.mivinia.speedtracker.tracking.TrackingServiceListener;

/**
 * Lets fragments listen to the tracking updates their activity receives.
 */
public interface UpdateListenerRegistrator
{
	void RegisterListener(OnUpdateLocationListener listener);
	void UnregisterListener(OnUpdateLocationListener listener);
	void RegisterListener(TrackingServiceListener listener);
	void UnregisterListener(TrackingServiceListener listener);
	RoutePoint GetLastRouteInfo();
}
