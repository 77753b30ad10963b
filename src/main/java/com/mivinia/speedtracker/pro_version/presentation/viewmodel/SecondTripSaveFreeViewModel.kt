/*
 * Forwards the alert's user events to TrackingHelper; each method makes one call and keeps no
 * state.
 */
package com.mivinia.speedtracker.pro_version.presentation.viewmodel

import com.mivinia.speedtracker.analytics.TrackingHelper
import com.mivinia.speedtracker.core.viewmodel.BaseViewModel

class SecondTripSaveFreeViewModel(
    private val trackingHelper: TrackingHelper
) : BaseViewModel() {

    ////////////////////// CANT SAVE ALERT ///////////////////////////

    fun sendSecondTripSaveAlertShownEvent() {
        trackingHelper.alertNotSavedImpressionEvent()
    }

    /**
     * The remove-limit action is reported as the alert's action event.
     */
    fun sendRemoveLimitEvent() {
        trackingHelper.alertNotSavedActionEvent()
    }

    /**
     * Delete is reported as the alert's dismiss event.
     */
    fun sendDeleteEvent() {
        trackingHelper.alertNotSavedDismissEvent()
    }
}
