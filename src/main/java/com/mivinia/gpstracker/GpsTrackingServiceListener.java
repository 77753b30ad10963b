package com.mivinia.gpstracker;

/**
 * Told by GPSTrackingService of each state change.
 */
public interface GpsTrackingServiceListener {
	void onStateChanged(ServiceState state);
}
