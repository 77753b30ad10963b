/*
 * Turns a trip, given as several lists of speed-tagged points, into parallel streams of colors and
 * points. Within each inner list, consecutive points are paired and each pair is sent to the color
 * use case. Every successful result adds one color and the points it returns to the two streams.
 * Pairs never span two inner lists, so the gap between lists gets no segment. The work runs on the
 * injected dispatcher through withContext.
 */
package com.mivinia.speedtracker.google_maps.domain.services.services_trip

import com.mivinia.speedtracker.core.model.Result
import com.mivinia.speedtracker.core.usecase.CoroutineUseCase
import com.mivinia.speedtracker.data.model.LatLngSpeed
import com.mivinia.speedtracker.google_maps.domain.model.model_trip.ColorsAndLocationsTripDomainModel
import com.mivinia.speedtracker.google_maps.domain.model.model_trip.CreatePolylineInputTripDomainModel
import com.mivinia.speedtracker.google_maps.domain.usecase.PrepareColorForLocationTripUseCase
import com.google.android.gms.maps.model.LatLng

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrepareColorsAndLocationsTripService(
    coroutineDispatcher: CoroutineDispatcher,
    private val prepareColorForLocationUseCase: PrepareColorForLocationTripUseCase,
) : CoroutineUseCase<List<List<LatLngSpeed>>, ColorsAndLocationsTripDomainModel>(
    coroutineDispatcher
) {
    /**
     * Kept as a field so that execute can switch to the same dispatcher the base class was given.
     */
    private val executionDispatcher: CoroutineDispatcher = coroutineDispatcher

    override suspend fun execute(parameters: List<List<LatLngSpeed>>): ColorsAndLocationsTripDomainModel =
        withContext(executionDispatcher) {
            val colorStream = mutableListOf<Int>()
            val locationsStream = mutableListOf<LatLng>()
            parameters.forEach { innerLocationList ->
                var currentLocation: LatLngSpeed?
                var nextLocation: LatLngSpeed? = null
                innerLocationList.forEach { location ->
                    currentLocation = nextLocation
                    if (currentLocation == null) {
                        nextLocation = location
                    } else {
                        nextLocation = location
                        // For example, points P0, P1 and P2 give the calls (P0, P1) and (P1, P2),
                        // producing two colors. A list with only one point produces none.
                        val colorUseCaseResult = prepareColorForLocationUseCase(
                            parameters = CreatePolylineInputTripDomainModel(
                                oldLocation = currentLocation!!,
                                location = nextLocation!!,
                                lineWidthInDp = 6
                            )
                        )
                        // On Error the pair adds nothing to either stream, so that segment is
                        // dropped from both the colors and the points.
                        when (colorUseCaseResult) {
                            is Result.Error -> {
                                Result.Error(colorUseCaseResult.error)
                            }
                            is Result.Success -> {
                                colorStream.add(colorUseCaseResult.data.currentColor)
                                Result.Success(locationsStream.addAll(colorUseCaseResult.data.currentLocation))
                            }
                        }
                    }
                }
            }
            ColorsAndLocationsTripDomainModel(
                currentListColor = colorStream,
                currentListLocation = locationsStream
            )
        }
}
