/*
 * Receives lists of locations and passes only the last one to the view model's updateLocationUi.
 */
package com.mivinia.speedtracker.trip.viewmodel

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector

internal class LocationEmitter(private val model: TripViewModel) : FlowCollector<List<Location>> {

        override suspend fun emit(value: List<Location>) {
            // An empty list is ignored; for [a, b, c] only c reaches updateLocationUi.
            val location = value.lastOrNull() ?: return
            model.updateLocationUi(location)
        }
    }
