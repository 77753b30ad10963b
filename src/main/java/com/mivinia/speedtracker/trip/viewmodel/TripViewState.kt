/*
 * Holds one immutable snapshot of the trip screen: speeds, distances, trip name, permission and
 * accuracy, with a starting state from initial(). The GPS signal state is derived from permission
 * and accuracy when each instance is built, so copy() with new values recomputes it.
 */
package com.mivinia.speedtracker.trip.viewmodel

import com.mivinia.speedtracker.data.enums.GpsSignalState
import com.mivinia.speedtracker.domain.infrastructure.LocationPermissionsState

data class TripViewState(
    val tripState: TripState,
    val tripData: TripViewStateDataModel,
    val locationData: TripLocationUiState,
    val currentSpeed : Float,
    val averageSpeed: Float,
    val maxSpeed: Float,
    val currentTripDistance: Double,
    val allTripsDistance: Double,
    val accuracy: Float,
    val tripName: String,
    val isFree: Boolean,
    val odometerDistanceData: Double,
    val showSpeedTrackerProItem: Boolean,
    val locationPermission: LocationPermissionsState
){
    companion object {
        /**
         * The starting accuracy of 66 is above the lost-signal threshold, so a granted permission
         * would still show a lost signal until a better reading arrives.
         */
        fun initial() = TripViewState(
            tripState = TripState.INITIAL,
            tripData = TripViewStateDataModel.initial(),
            locationData = TripLocationUiState.initial(),
            currentSpeed = 0.0f,
            averageSpeed = 0f,
            maxSpeed = 0f,
            currentTripDistance = 0.0,
            allTripsDistance = 0.0,
            accuracy = 66f,
            tripName = "",
            odometerDistanceData = 0.0,
            isFree = false,
            showSpeedTrackerProItem = false,
            locationPermission = LocationPermissionsState.UNKNOWN
        )
    }

    // an accuracy value above 65 is treated as a lost signal
    val isLostSignalAccuracy = accuracy > 65f
    /**
     * Permission is checked first, so accuracy 10 with UNKNOWN permission still yields OFF.
     */
    val gpsSignalState = if(locationPermission != LocationPermissionsState.GRANTED){
        //permission is not given
        GpsSignalState.OFF
    } else if (isLostSignalAccuracy) { // permission is granted but the signal is lost
        // For example, accuracy 70 yields LostSignal, while exactly 65 falls through to Lock.
        GpsSignalState.LostSignal
    } else {
        // permission is granted and we have signal lock
        GpsSignalState.Lock
    }
}
