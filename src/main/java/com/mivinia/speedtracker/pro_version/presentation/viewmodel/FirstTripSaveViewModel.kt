/*
 * Each of the three methods forwards one argument-free event to TrackingHelper. The class keeps no
 * state, so callers may invoke the methods in any order or repeatedly.
 */
package com.mivinia.speedtracker.pro_version.presentation.viewmodel

import com.mivinia.speedtracker.analytics.TrackingHelper
import com.mivinia.speedtracker.core.viewmodel.BaseViewModel

/**
 * Beyond BaseViewModel, it adds no logic but these calls on the injected helper.
 */
class FirstTripSaveViewModel(
    private val trackingHelper: TrackingHelper
) : BaseViewModel() {
    fun sendAlertShownEvent() {
        trackingHelper.alertSavedFreeImpressionEvent()
    }

    fun sendRemoveLimitEvent() {
        trackingHelper.alertSavedFreeActionEvent()
    }

    fun sendAlertDismissEvent() {
        trackingHelper.alertSavedFreeDismissEvent()
    }
}
