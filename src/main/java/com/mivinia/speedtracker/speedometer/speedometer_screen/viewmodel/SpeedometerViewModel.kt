/*
 * Hosts an Orbit container for the speedometer screen: navigateToHudScreen posts a side effect for
 * collectors to act on, and returns the launched intent's Job.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen.viewmodel

import com.mivinia.speedtracker.core.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

class SpeedometerViewModel : BaseViewModel(), ContainerHost<SpeedometerViewState, SpeedometerSideEffects> {
    override val container = container<SpeedometerViewState, SpeedometerSideEffects>(SpeedometerViewState.initial())

    fun navigateToHudScreen(): Job = intent {
        postSideEffect(SpeedometerSideEffects.NavigateToHudScreen)
    }

    /**
     * Lives outside the container state, so changes are not emitted; it only moves from false to
     * true and stays set for this view model's lifetime.
     */
    var isReviewRequested = false
        private set

    fun setReviewRequested() {
        this.isReviewRequested = true
    }
}
