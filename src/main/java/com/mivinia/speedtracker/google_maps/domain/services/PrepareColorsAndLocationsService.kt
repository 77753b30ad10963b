/*
 * Turns recorded routes into colored segments by walking each inner list of LatLngSpeed points in
 * order. Each consecutive pair becomes one request to PrepareColorForLocationUseCase, and each
 * successful reply adds its endpoints and an Int color to one flat list. Routes are never joined,
 * so two lists of three and one points give two segments.
 */
package com.mivinia.speedtracker.google_maps.domain.services

import com.mivinia.speedtracker.core.model.Result
import com.mivinia.speedtracker.core.usecase.CoroutineUseCase
import com.mivinia.speedtracker.data.model.LatLngSpeed
import com.mivinia.speedtracker.google_maps.domain.model.ColorsAndLocationsDomainModel
import com.mivinia.speedtracker.google_maps.domain.model.CreatePolylineInputDomainModel
import com.mivinia.speedtracker.google_maps.domain.usecase.PrepareColorForLocationUseCase
import com.google.android.gms.maps.model.LatLng

import kotlinx.coroutines.CoroutineDispatcher

class PrepareColorsAndLocationsService(
    coroutineDispatcher: CoroutineDispatcher,
    private val prepareColorForLocationUseCase: PrepareColorForLocationUseCase
) :
    CoroutineUseCase<Pair<List<List<LatLngSpeed>>, Pair<Float, Float>>, ColorsAndLocationsDomainModel>(coroutineDispatcher) {
    override suspend fun execute(parameters: Pair<List<List<LatLngSpeed>>, Pair<Float, Float>>): ColorsAndLocationsDomainModel {
        val coloredLocations = mutableListOf<Pair<Pair<LatLng, LatLng>, Int>>()

        if (parameters.first.isEmpty()) {
            return ColorsAndLocationsDomainModel(coloredLocations)
        }

        parameters.first.forEach { locations ->

            if (locations.isEmpty()) {
                return@forEach
            }
            // Declared inside the route loop, so the window restarts for each inner list, and a
            // one-point list only sets start and yields no segment.
            var start: LatLngSpeed? = null
            locations.forEach { end ->
                if (start == null){
                    start = end
                }else {
                    val result = prepareColorForLocationUseCase(
                        CreatePolylineInputDomainModel(
                            oldLocation = start!!,
                            location = end,
                            lineWidthInDp = 6,
                        ) to parameters.second
                    )
                    // An Error drops that segment, so the output can hold fewer entries than point
                    // pairs.
                    when (result) {
                        is Result.Success -> {
                            val value = result.data
                            coloredLocations.add(
                                value.colorsAndLocations.let {
                                    it.first to it.second.toInt()
                                }
                            )
                        }

                        is Result.Error -> {
                        }
                    }
                    // Slides the window so the next segment starts at this point; points A, B, C
                    // give (A,B) and then (B,C).
                    start = end
                }
            }
        }

        return ColorsAndLocationsDomainModel(coloredLocations)
    }
}
