/*
 * Splits a trip into polylines that each have one color. It gets the color and point streams from
 * PrepareColorsAndLocationsTripService and walks the colors in order, collecting the points at
 * index*2 and index*2+1 for each color. When a color differs from the previous one, the collected
 * points become a polyline and a new run starts. The last run is added after the loop. Every
 * polyline has round caps and a width of 6 passed through toPx.
 */
package com.mivinia.speedtracker.google_maps.domain.services.services_trip

import androidx.compose.ui.graphics.Color

import com.mivinia.speedtracker.core.model.Result
import com.mivinia.speedtracker.core.usecase.CoroutineUseCase
import com.mivinia.speedtracker.data.model.LatLngSpeed
import com.mivinia.speedtracker.google_maps.domain.model.ShowPolylineDomainModel
import com.mivinia.speedtracker.utils.toPx
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RoundCap

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreparePolylineTripModelService(
    coroutineDispatcher: CoroutineDispatcher,
    private val prepareColorsForLocationsUseCase: PrepareColorsAndLocationsTripService,
) : CoroutineUseCase<List<List<LatLngSpeed>>, List<ShowPolylineDomainModel>>(
    coroutineDispatcher
) {
    private val executionDispatcher: CoroutineDispatcher = coroutineDispatcher

    /**
     * Kept across calls because execute never clears it. Each call appends its polylines to those
     * of earlier calls and returns this same list.
     */
    private val showPolyLineList = mutableListOf<ShowPolylineDomainModel>()

    override suspend fun execute(parameters: List<List<LatLngSpeed>>): List<ShowPolylineDomainModel> =
        withContext(executionDispatcher) {
            val colorsLocationsRes = prepareColorsForLocationsUseCase.invoke(parameters)
            when (colorsLocationsRes) {
                is Result.Error -> {
                    Result.Error(colorsLocationsRes.error)
                }
                is Result.Success -> {
                    val latLngStream = mutableListOf<LatLng>()
                    val currentListColor = colorsLocationsRes.data.currentListColor
                    val currentListLocation = colorsLocationsRes.data.currentListLocation
                    // The run starts with the first color, or with 0 when there are no colors.
                    // With no colors the loop adds nothing and the final check is skipped, so no
                    // polyline is added.
                    var lastColor = currentListColor.getOrElse(0, { 0 })
                    var isColorChanges = false
                    // For example, colors A, A, B with points L0 to L5: indexes 0 and 1 collect L0
                    // to L3. Index 2 emits an A polyline of L0 to L3, then starts B with L4 and
                    // L5, which the check after the loop emits.
                    currentListColor.forEachIndexed { index, color ->
                        if (lastColor == color) {
                            // Each color owns locations index*2 and index*2+1, so the location
                            // list needs at least twice as many entries as there are colors, or
                            // the indexing throws.
                            latLngStream.add(currentListLocation[index * 2])
                            latLngStream.add(currentListLocation[index * 2 + 1])
                            isColorChanges = false
                        } else {
                            // create ShowPolylineDomainModel and push it to the list
                            // erase the latLngStream
                            // update lastColor
                            showPolyLineList.add(
                                ShowPolylineDomainModel(
                                    routesList = latLngStream.toList(),
                                    starCap = RoundCap(),
                                    endCap = RoundCap(),
                                    lineWidth = 6.toPx(),
                                    color = Color(lastColor)
                                )
                            )
                            latLngStream.clear()
                            latLngStream.add(currentListLocation[index * 2])
                            latLngStream.add(currentListLocation[index * 2 + 1])
                            isColorChanges = false
                            lastColor = color
                        }
                    }
                    // Emits the final run, which the loop never writes because a polyline is only
                    // added when the color changes.
                    if (!isColorChanges && latLngStream.isNotEmpty()) {
                        showPolyLineList.add(
                            ShowPolylineDomainModel(
                                routesList = latLngStream.toList(),
                                starCap = RoundCap(),
                                endCap = RoundCap(),
                                lineWidth = 6.toPx(),
                                color = Color(lastColor)
                            )
                        )
                    }
                    Result.Success(Unit)
                }
            }
            // On Error nothing is added, and the list is returned as earlier calls left it.
            showPolyLineList
        }
}
