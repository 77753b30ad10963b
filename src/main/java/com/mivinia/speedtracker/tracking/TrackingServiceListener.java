package com.mivinia.speedtracker.tracking;

/**
 * Told of each change of the tracking service's state.
 */
public interface TrackingServiceListener
{
	void onServiceStateChanges(TrackingServiceController.ServiceState state);
}
