package com.mivinia.speedtracker.core.mvi

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the state; each event sent is handed to reduce with the state as it is then.
 */
abstract class Reducer<S : UiState, E : UiEvent>(initial: S) {
    private val state = MutableStateFlow(initial)

    fun getState(): StateFlow<S> = state

    fun sendEvent(event: E) = reduce(state.value, event)

    fun setState(newState: S) {
        state.value = newState
    }

    abstract fun reduce(oldState: S, event: E)
}
