/*
 * Loads every route once when the view model is created, maps each domain item to a screen model,
 * and publishes the rows through a reducer as RouteInfoViewState. The use case result is sent as a
 * ShowData event, which the reducer turns into a copy of the old state with loading off and the
 * new rows. An error is sent as an empty list, so the view leaves loading either way.
 */
package com.mivinia.speedtracker.route_info.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.mivinia.speedtracker.core.model.Result
import com.mivinia.speedtracker.core.mvi.Reducer
import com.mivinia.speedtracker.core.viewmodel.BaseViewModels
import com.mivinia.speedtracker.route_info.domain.usecase.GetAllRouteInfoUseCase
import com.mivinia.speedtracker.route_info.presentation.mapper.RouteInfoDomainToUIMapper
import com.mivinia.speedtracker.route_info.presentation.screens.RouteInfoUiEvent
import com.mivinia.speedtracker.route_info.presentation.screens.RouteInfoViewState
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

class RouteInfoViewModel(
    private val uiMapper: RouteInfoDomainToUIMapper,
    private val getAllRouteInfoUseCase: GetAllRouteInfoUseCase
) : BaseViewModels<RouteInfoViewState, RouteInfoUiEvent>() {
    /**
     * Declared before init, because property initializers and init blocks run in declaration order
     * and getAllTrip sends events to this reducer.
     */
    private val reducer = RouteInfoReducer(initial = RouteInfoViewState.initial())

    init {
        getAllTrip()
    }


    override val state: Flow<RouteInfoViewState> = reducer.getState()
    private fun sendEvent(event: RouteInfoUiEvent) = reducer.sendEvent(event)

    private fun getAllTrip() {
        viewModelScope.launch {
            when(val result = getAllRouteInfoUseCase(Unit)){
                is Result.Success -> {
                    // Each domain item maps to exactly one row, so the rows keep the use case's
                    // order.
                    val items = result.data.map { uiMapper.map(it) }
                    sendEvent(RouteInfoUiEvent.ShowData(items))
                }
                // A failed load ends loading with no rows, as an empty result does.
                is Result.Error -> sendEvent(RouteInfoUiEvent.ShowData(emptyList()))
            }
        }
    }

    /**
     * Inner so that reduce can launch on the outer view model's viewModelScope.
     */
    private inner class RouteInfoReducer(
        initial: RouteInfoViewState
    ): Reducer<RouteInfoViewState, RouteInfoUiEvent>(initial) {
        override fun reduce(oldState: RouteInfoViewState, event: RouteInfoUiEvent) {
            when(event){
                is RouteInfoUiEvent.ShowData -> {
                    // setState is called from a coroutine launched on viewModelScope.
                    viewModelScope.launch {
                        setState(oldState.copy(isLoading = false, data = event.items))
                    }
                }

                RouteInfoUiEvent.OnItemClicked -> {

                }
            }
        }

    }
}
