package com.mivinia.gpstracker;

/**
 * Actions that drive the GPS service (GPSTrackingService.setAction).
 */
public enum Action {
	none, record, pause, resume, stop, save, delete, cancel
}
