/*
 * Orbit MVI view model that holds the map screen's state: the latest device position and the last
 * trip drawn as speed-colored polylines. When the container is created it starts two collectors
 * side by side, one over location lists and one over trip route points. repeatOnSubscription
 * restarts each collector so it runs only while the UI is subscribed. Each collector passes its
 * result to a public intent that reduces a copy of MapState.
 */
package com.mivinia.speedtracker.google_maps.presentation.viewmodel

import android.location.Location
import com.mivinia.speedtracker.domain.LastTripData
import com.mivinia.speedtracker.domain.usecase.location.FetchLocationUseCase
import com.mivinia.speedtracker.google_maps.domain.MAX_SPEED
import com.mivinia.speedtracker.google_maps.utils.ColorCalculatorOld
import com.mivinia.speedtracker.screens.viewmodels.BaseViewModel
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.PolylineUiState
import com.mivinia.speedtracker.utils.convertMeterPerSecToKmPerHour
import com.mivinia.speedtracker.utils.map.toPathList
import com.mivinia.speedtracker.utils.map.toPolylineList
import com.mivinia.speedtracker.utils.map.toTrackedPoints
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

class MapViewModel(
    private val lastTripDataUseCase: LastTripData,
    private val fetchLocationUseCase: FetchLocationUseCase,
) : BaseViewModel(), ContainerHost<MapState, MapSideEffects> {
    /**
     * coroutineScope suspends until both launched children end, and separate launches keep either
     * collector from blocking the other.
     */
    override val container: Container<MapState, MapSideEffects> = container(MapState()) {
        coroutineScope {
            launch { collectLocation() }
            launch { collectRoutePoints() }
        }
    }

    /**
     * The Location is wrapped in ImmutableLocation before it is stored in state.
     */
    fun onNewPosition(newPosition: Location) = intent {
        reduce { state.copy(position = ImmutableLocation(newPosition)) }
    }

    fun onNewTripPolylineList(tripPolylineList: ImmutableList<ImmutableList<PolylineUiState>>) =
        intent {
            reduce { state.copy(tripPolylineList = tripPolylineList) }
        }


    private suspend fun collectLocation() = subIntent {
        repeatOnSubscription {
            // Each emission is a list of locations, and only its last element becomes the
            // position; an empty list leaves the state unchanged.
            fetchLocationUseCase.locationsFlow.collect { list ->
                list.lastOrNull()?.let { location ->
                    onNewPosition(location)
                }
            }
        }
    }

    private suspend fun collectRoutePoints() = subIntent {
        repeatOnSubscription {
            // The calculator is built once per subscription and reused for every route emission.
            val colorCalculatorOld = ColorCalculatorOld(MAX_SPEED)
            // The points carry m/s and the calculator's scale is in km/h.
            val colorCalculator: (Float) -> Int = { speed ->
                colorCalculatorOld.calculateColor(convertMeterPerSecToKmPerHour(speed))
            }
            lastTripDataUseCase.routePoints.collect { tripPoints ->
                onNewTripPolylineList(
                    tripPoints.toTrackedPoints(true).toPathList().map {
                        it.toPolylineList(
                            colorCalculator
                        ).toPersistentList()
                    }.toPersistentList().toPersistentList()
                )

            }
        }
    }


}
