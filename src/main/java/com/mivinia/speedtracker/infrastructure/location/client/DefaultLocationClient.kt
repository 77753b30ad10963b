/*
 * Streams batches of device locations as a cold Flow backed by the fused location provider. Each
 * collection checks permissions and that a GPS or network provider is on, then registers a
 * callback that feeds the flow. Cancelling the collector unregisters that callback. Updates are
 * requested at high accuracy every second, and no faster than every half second.
 */
package com.mivinia.speedtracker.infrastructure.location.client

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.mivinia.speedtracker.location.LocationClient
import com.mivinia.speedtracker.utils.checkSelfPermissions
import com.mivinia.speedtracker.utils.locationPermissions
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.Task
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class DefaultLocationClient(
    private val context: Context,
    private val client: FusedLocationProviderClient
) : LocationClient {

    companion object {
        private val UPDATE_INTERVAL = 1.seconds
        /**
         * Half of one second, so the minimum interval is 500 ms.
         */
        private val FASTEST_UPDATE_INTERVAL = UPDATE_INTERVAL / 2

        /**
         * Both the stored context and the provider client come from the application context, so no
         * Activity is retained.
         */
        fun createDefault(context: Context): DefaultLocationClient {
            val applicationContext = context.applicationContext
            val fusedLocation = LocationServices.getFusedLocationProviderClient(context.applicationContext)
            return DefaultLocationClient(applicationContext, fusedLocation)
        }

        private fun buildRequest(): LocationRequest {
            return LocationRequest.Builder(
                Priority.PRIORITY_HIGH_ACCURACY,
                UPDATE_INTERVAL.inWholeMilliseconds
            ).apply {
                setMinUpdateIntervalMillis(FASTEST_UPDATE_INTERVAL.inWholeMilliseconds)
                // Asks the provider to hold back the first update until an accurate fix is
                // available.
                setWaitForAccurateLocation(true)
            }.build()
        }
    }

    override fun locationsFlow(): Flow<List<Location>> {
        return callbackFlow {
            // This runs inside the producer, so a thrown exception fails the collector's flow
            // instead of the caller of locationsFlow, and no updates are requested.
            checkLocationState()
            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    super.onLocationResult(result)
                    // The result of trySend is ignored, so a batch is dropped when the channel
                    // buffer is full or closed.
                    trySend(result.locations)
                }
            }

            // A refused request ends the flow with its error instead of throwing on the main thread.
            client.requestLocationUpdates(locationCallback).addOnFailureListener { e -> close(e) }

            // Keeps the producer alive until the collector cancels or the flow closes, then stops
            // updates for this callback only.
            awaitClose {
                client.removeLocationUpdates(locationCallback)
            }
        }
    }

    private fun checkLocationState() {
        // Permission is checked first, so it is the reported error when both checks fail.
        if (!context.checkSelfPermissions(locationPermissions())) {
            throw MissingLocationPermissionException("")
        }

        if (!ContextCompat.getSystemService(context, LocationManager::class.java).isGpsEnabled()) {
            throw GpsDisabledException("GPS is disabled")
        }
    }

    /**
     * True when either the GPS or the network location provider is enabled.
     */
    private fun LocationManager?.isGpsEnabled(): Boolean {
        if (this == null) {
            return false
        }

        return isProviderEnabled(LocationManager.GPS_PROVIDER) || isProviderEnabled(
            LocationManager.NETWORK_PROVIDER
        )
    }

    private fun FusedLocationProviderClient.requestLocationUpdates(callback: LocationCallback): Task<Void> {
        return requestLocationUpdates(
            buildRequest(),
            callback,
            Looper.getMainLooper(),
        )
    }
}
