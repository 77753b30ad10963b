/*
 * Tracks whether location permissions are granted and exposes that state as a flow. Each new
 * subscription rechecks the permission through the context and writes the result into the backing
 * state flow, so collectors see a current answer. Callers can also report a result through
 * onLocationPermissionsCheck, which sets the same state.
 */
package com.mivinia.speedtracker.infrastructure

import android.content.Context
import com.mivinia.speedtracker.domain.infrastructure.LocationPermissionsState
import com.mivinia.speedtracker.domain.infrastructure.PermissionProvider
import com.mivinia.speedtracker.utils.isLocationPermissionsGranted
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.onSubscription

class PermissionManager(private val context: Context) : PermissionProvider {
    /**
     * Holds UNKNOWN until a subscription or an explicit check replaces it.
     */
    private val locationPermissionState = MutableStateFlow(LocationPermissionsState.UNKNOWN)

    override val locationPermissionsStateFlow: SharedFlow<LocationPermissionsState> = locationPermissionState
        .onSubscription {
            val permissionGranted =
                context.isLocationPermissionsGranted()
            if (permissionGranted) {
                onLocationPermissionsCheck(true)
            } else {
                onLocationPermissionsCheck(false)
            }
        }

    /**
     * Maps the flag to GRANTED or NOT_GRANTED; because a StateFlow ignores a value equal to its
     * current one, repeating the same result does not notify collectors again.
     */
    override fun onLocationPermissionsCheck(granted: Boolean) {
        locationPermissionState.value = if (granted) {
            LocationPermissionsState.GRANTED
        } else {
            LocationPermissionsState.NOT_GRANTED
        }
    }
}
