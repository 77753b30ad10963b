/*
 * Turns the trip state and trip timing data into notification text and forwards trip toggles to
 * LastTripData. The combined flow is shared in a main-thread scope owned by this object. Once
 * clear() cancels that scope, notificationModel stops updating.
 */
package com.mivinia.speedtracker.location

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.data.enums.LastTripState
import com.mivinia.speedtracker.domain.LastTripData
import com.mivinia.speedtracker.ui.UiText
import com.mivinia.speedtracker.ui.toPureUiText
import com.mivinia.speedtracker.utils.formatTimeBig
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

internal class LocationUpdatesGateway(private val lastTripData: LastTripData) {

    private val scope = MainScope()

    /**
     * combine emits only after both source flows have emitted, and until then subscribers see the
     * blank initial state.
     */
    val notificationModel: StateFlow<NotificationUiState> = combine(
        lastTripData.tripState,
        lastTripData.tripDataModel,
    ) { state, data ->
        when (state) {
            LastTripState.NOT_ACTIVE -> NotificationUiState()

            // Preparation uses the recording texts, so the button offers pause before the trip is
            // fully active.
            LastTripState.PREPARATION, LastTripState.ACTIVE -> NotificationUiState(
                title = UiText.Resource(R.string.notifications_service_recording_title),
                body = formatTimeBig(data.elapsedTime.toInt()).toPureUiText(),
                button = UiText.Resource(R.string.notifications_service_pause_btn),
            )

            LastTripState.ACTIVE_ON_PAUSE -> NotificationUiState(
                title = UiText.Resource(R.string.notifications_service_paused_title),
                body = formatTimeBig(data.elapsedTime.toInt()).toPureUiText(),
                button = UiText.Resource(R.string.notifications_service_resume_btn),
            )
        }
    }.stateIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = NotificationUiState()
    )

    val tripState: StateFlow<LastTripState> = lastTripData.tripState

    fun onTripToggle() {
        lastTripData.toggleTripState()
    }

    fun clear() {
        scope.cancel()
    }
}
