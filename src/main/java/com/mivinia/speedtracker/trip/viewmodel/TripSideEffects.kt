/*
 * Lists one-off trip events: toasts, navigation to dialogs and screens, a deletion notice and the
 * start of a save flow; only some of them carry data.
 */
package com.mivinia.speedtracker.trip.viewmodel

import androidx.annotation.StringRes
import com.mivinia.speedtracker.pro_version.presentation.screen.TripSaveVersionFlow

sealed class TripSideEffects() {
    data class ShowToast(@StringRes val message: Int) : TripSideEffects()
    /**
     * This is a plain class, not a data class, so two instances with the same flag are not equal.
     */
    class NavigateToTripSuccessfullySavedDialog(val isPro: Boolean) : TripSideEffects()
    object NavigateToSharedDialog : TripSideEffects()
    object NavigateToTripDeleteDialog : TripSideEffects()
    object NavigateToTripNotValidDataDialog : TripSideEffects()
    object TripDeleted : TripSideEffects()
    object NavigateToSpecialOffer : TripSideEffects()
    object NavigateToConsentScreen : TripSideEffects()
    object NavigateToPayWallScreen : TripSideEffects()
    data class NavigateToTripPauseScreen(val isPauseBtnClicked: Boolean) : TripSideEffects()

    data class StartTripVersionFlow(val flow: TripSaveVersionFlow) : TripSideEffects()
}
