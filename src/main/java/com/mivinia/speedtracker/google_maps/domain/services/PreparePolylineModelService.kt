/*
 * Turns the colored segments from PrepareColorsAndLocationsService into polylines, one two-point
 * ShowPolylineDomainModel per segment. Each polyline has round caps at both ends, the segment's
 * Int as a Compose Color and a width of 6.toPx(). Each call builds and returns a new list, and an
 * Error from the service yields an empty list.
 */
package com.mivinia.speedtracker.google_maps.domain.services

import androidx.compose.ui.graphics.Color

import com.mivinia.speedtracker.core.model.Result
import com.mivinia.speedtracker.core.usecase.CoroutineUseCase
import com.mivinia.speedtracker.data.model.LatLngSpeed
import com.mivinia.speedtracker.google_maps.domain.model.ShowPolylineDomainModel
import com.mivinia.speedtracker.utils.toPx
import com.google.android.gms.maps.model.RoundCap

import kotlinx.coroutines.CoroutineDispatcher

class PreparePolylineModelService(
    coroutineDispatcher: CoroutineDispatcher,
    private val prepareColorsForLocationsUseCase: PrepareColorsAndLocationsService
) :
    CoroutineUseCase<Pair<List<List<LatLngSpeed>>, Pair<Float, Float>>, List<ShowPolylineDomainModel>>(coroutineDispatcher) {

    private val showPolyLineList = mutableListOf<ShowPolylineDomainModel>()

    /**
     * Empties showPolyLineList; execute keeps its output in a local list, so this does not change
     * what execute returns.
     */
    fun clearShowPolyLineList(){
        showPolyLineList.clear()
    }

    override suspend fun execute(parameters: Pair<List<List<LatLngSpeed>>, Pair<Float, Float>>): List<ShowPolylineDomainModel> {
        val newShowPolyline = mutableListOf<ShowPolylineDomainModel>()
        val result = prepareColorsForLocationsUseCase(parameters)
        when (result) {
            is Result.Success -> {
                // Three points in one route come back from the service as two segments, and so
                // become two polylines here.
                result.data.colorsAndLocations.forEach {
                    newShowPolyline.add(
                        ShowPolylineDomainModel(
                            routesList = listOf(it.first.first, it.first.second),
                            starCap = RoundCap(),
                            endCap = RoundCap(),
                            color = Color(it.second),
                            lineWidth = 6.toPx()
                        )
                    )
                }
            }

            is Result.Error -> {

            }
        }
        return newShowPolyline
    }
}
