/*
 * ViewModel base typed by a UiState and a UiEvent, requiring each subclass to expose its state as
 * a Flow.
 */
package com.mivinia.speedtracker.core.viewmodel

import androidx.lifecycle.ViewModel
import com.mivinia.speedtracker.core.mvi.UiEvent
import com.mivinia.speedtracker.core.mvi.UiState
import kotlinx.coroutines.flow.Flow

abstract class BaseViewModels<T : UiState, E : UiEvent> : ViewModel() {
    abstract val state: Flow<T>
}
