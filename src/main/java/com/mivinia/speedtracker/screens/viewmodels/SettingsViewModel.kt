/*
 * Exposes four settings for a settings screen as read-only StateFlows, each backed by a private
 * MutableStateFlow that starts from its view state's defaults. Each loader reads the first value
 * that SettingsUseCase emits and maps it to a button position, so a state changes only when a
 * loader or save runs again. Each save method writes through the use case and then refreshes its
 * own state. Speed unit is the exception: it maps the passed value directly instead of reading
 * storage back.
 */
package com.mivinia.speedtracker.screens.viewmodels

import androidx.lifecycle.viewModelScope
import com.mivinia.speedtracker.data.settings.SpeedUnit
import com.mivinia.speedtracker.domain.usecase.SettingsUseCase
import com.mivinia.speedtracker.screens.settings.viewstate.AverageSpeedViewState
import com.mivinia.speedtracker.screens.settings.viewstate.MaxSpeedViewState
import com.mivinia.speedtracker.screens.settings.viewstate.OrientationViewState
import com.mivinia.speedtracker.screens.settings.viewstate.SpeedUnitViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val settingsUseCase: SettingsUseCase
) :
    BaseViewModel() {

    private val _speedUnitViewState = MutableStateFlow(SpeedUnitViewState())
    val speedUnitViewState: StateFlow<SpeedUnitViewState> = _speedUnitViewState

    private val _orientationViewState = MutableStateFlow(OrientationViewState())
    val orientationViewState: StateFlow<OrientationViewState> = _orientationViewState

    private val _averageSpeedViewState = MutableStateFlow(AverageSpeedViewState())
    val averageSpeedViewState: StateFlow<AverageSpeedViewState> = _averageSpeedViewState

    private val _maxSpeedViewState = MutableStateFlow(MaxSpeedViewState())
    val maxSpeedViewState: StateFlow<MaxSpeedViewState> = _maxSpeedViewState

    /**
     * Starts four separate coroutines, and none waits on another, so the states can fill in any
     * order.
     */
    fun getAllSettings() {
        getSpeedUnits()
        getOrientation()
        getAverageSpeed()
        getMaxSCale()
    }


    /**
     * The state is built from the argument once saveSpeedUnit returns; storage is not reread here.
     */
    fun saveSpeedUnits(speedUnit: SpeedUnit) {
        viewModelScope.launch {
            settingsUseCase.saveSpeedUnit(speedUnit)
            checkSpeedUnitsState(speedUnit)
        }
    }

    private fun getSpeedUnits() {
        viewModelScope.launch {
            // first suspends until the first value arrives; only that snapshot is read, so later
            // changes reach the view state only through a new call.
            val speedUnit = settingsUseCase.getSpeedUnit().first()

            checkSpeedUnitsState(speedUnit)
        }
    }

    /**
     * The view state is rebuilt from what isPortraitOrientation reports after the save, not from
     * orientationType itself.
     */
    fun saveOrientation(orientationType: Int) {
        viewModelScope.launch {
            settingsUseCase.savePortraitOrientation(orientationType)
            // getOrientation launches a new coroutine in viewModelScope, so this coroutine
            // finishes without waiting for the refreshed state to be emitted.
            getOrientation()
        }
    }

    fun saveAverageSpeed(autoStopDetect: Int) {
        viewModelScope.launch {
            // autoStopDetect is stored through saveNeedShowMarks, and the state is then derived
            // from isNeedShowMarks.
            settingsUseCase.saveNeedShowMarks(autoStopDetect)
            getAverageSpeed()
        }
    }

    fun saveMaxSpeed(maxScaleValue: Int) {
        viewModelScope.launch {
            settingsUseCase.saveMaxScaleValue(maxScaleValue)
            getMaxSCale()
        }
    }

    private fun getMaxSCale() {
        viewModelScope.launch {
            val given = settingsUseCase.getMaxScaleValue().first()
            // Only stored values 0 and 1 emit; null or any other number leaves the previous state
            // in place. For example, a stored 1 sets both buttonPosition and maxScaleValue to 1.
            when (given?.toInt()) {
                0 -> _maxSpeedViewState.emit(MaxSpeedViewState(buttonPosition = 0, maxScaleValue = 0))
                1 -> _maxSpeedViewState.emit(MaxSpeedViewState(buttonPosition = 1, maxScaleValue = 1))
            }
        }
    }

    private fun getAverageSpeed() {
        viewModelScope.launch {
            val given = settingsUseCase.isNeedShowMarks().first()
            // A null value counts as false, selecting position 1 with isMoving false.
            if (given == true) {
                _averageSpeedViewState.emit(
                    AverageSpeedViewState(
                        buttonPosition = 0,
                        isMoving = true
                    )
                )
            } else {
                _averageSpeedViewState.emit(
                    AverageSpeedViewState(
                        buttonPosition = 1,
                        isMoving = false
                    )
                )
            }
        }
    }

    private fun getOrientation() {
        viewModelScope.launch {
            val given = settingsUseCase.isPortraitOrientation().first()
            // True emits the default OrientationViewState unchanged, while false sets both
            // buttonPosition and orientationType to 1.
            if (given) {
                _orientationViewState.emit(OrientationViewState().copy())
            } else {
                _orientationViewState.emit(
                    OrientationViewState().copy(
                        buttonPosition = 1,
                        orientationType = 1
                    )
                )
            }

        }
    }

    /**
     * Each constant's ordinal is used as the selected index, so reordering the SpeedUnit entries
     * changes which button appears selected.
     */
    private suspend fun checkSpeedUnitsState(speedUnit: SpeedUnit) {
        when (speedUnit) {
            SpeedUnit.MPH -> {
                _speedUnitViewState.emit(SpeedUnitViewState(SpeedUnit.MPH.ordinal))
            }
            SpeedUnit.KPN -> {
                _speedUnitViewState.emit(SpeedUnitViewState(SpeedUnit.KPN.ordinal))
            }
            SpeedUnit.KMPH -> {
                _speedUnitViewState.emit(SpeedUnitViewState(SpeedUnit.KMPH.ordinal))
            }
        }
    }

}
