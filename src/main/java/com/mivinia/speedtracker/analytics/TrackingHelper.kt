/*
 * Turns app actions and settings into named analytics events and user properties, and sends each
 * one through the injected Analytics instance. Event methods call logEvent with a fixed event name
 * and, where needed, a Bundle of string parameters. Property methods call logProperty with a fixed
 * key and a string built from their arguments. The class keeps no state except the Analytics
 * reference, so calls may come in any order. setAnalyticConsent is a suspend function, so it has
 * to be called from a coroutine.
 */
package com.mivinia.speedtracker.analytics

import android.os.Bundle
import androidx.core.os.bundleOf
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.route_info_data_export.domain.model.enums.FileFormat
import com.mivinia.speedtracker.speedometer.settings.presentation.utils.SpeedSegment

/**
 * Every method below delegates to this Analytics reference, and this class adds no buffering,
 * filtering or consent checks of its own.
 */
class TrackingHelper(
    private val analytics: Analytics
) {
    fun consentFirstViewEvent() {
        analytics.logEvent("consent_first_view")
    }

    fun consentActionEvent() {
        analytics.logEvent("consent_action")
    }

    /**
     * Suspends for as long as Analytics.setConsent does, so callers must run it inside a coroutine
     * scope.
     */
    suspend fun setAnalyticConsent(status: Analytics.ConsentStatus) {
        analytics.setConsent(status)
    }

    fun exportTripEvent(format: FileFormat) {
        // The when covers every FileFormat constant and has no else, so adding a format stops
        // compilation here until it gets a name. For example, FileFormat.KML is sent as "kml"
        // under export_format.
        val formatValue = when (format) {
            FileFormat.GPX -> "gpx"
            FileFormat.KML -> "kml"
            FileFormat.CSV -> "csv"
        }
        // A fresh Bundle is built on every call, so parameters never carry over from one event to
        // the next.
        analytics.logEvent(
            "export_trip",
            Bundle().apply {
                putString("export_format", formatValue)
            }
        )
    }

    fun shareTripEvent() {
        analytics.logEvent("share_trip")
    }

    fun routeStartEvent() {
        analytics.logEvent("route_start")
    }

    /**
     * Every value arrives already formatted as a string and is sent unchanged, so units and number
     * formatting are whatever the caller produced. The parameter list and keys are the same as in
     * routeRecordedEvent, so changing one payload without the other makes the two events hard to
     * compare.
     */
    fun routeDiscardedEvent(
        creationTime: String,
        distance: String,
        maxSpeed: String,
        minSpeed: String,
        maxElevation: String,
        minElevation: String,
        name: String,
        stoppedTime: String,
        travelTime: String
    ) {
        analytics.logEvent(
            "route_discarded",
            Bundle().apply {
                putString("creation_time", creationTime)
                putString("distance", distance)
                putString("max_speed", maxSpeed)
                putString("min_speed", minSpeed)
                putString("max_elevation", maxElevation)
                putString("min_elevation", minElevation)
                putString("name", name)
                putString("stopped_time", stoppedTime)
                // The travelTime argument goes out under the key travelled_time, while
                // sendTravelTimeProperty uses travel_time, so anyone reading both must use each
                // key as written.
                putString("travelled_time", travelTime)
            }
        )
    }

    fun routeRecordedEvent(
        creationTime: String,
        distance: String,
        maxSpeed: String,
        minSpeed: String,
        maxElevation: String,
        minElevation: String,
        name: String,
        stoppedTime: String,
        travelTime: String
    ) {
        analytics.logEvent(
            "route_recorded",
            Bundle().apply {
                putString("creation_time", creationTime)
                putString("distance", distance)
                putString("max_speed", maxSpeed)
                putString("min_speed", minSpeed)
                putString("max_elevation", maxElevation)
                putString("min_elevation", minElevation)
                putString("name", name)
                putString("stopped_time", stoppedTime)
                putString("travelled_time", travelTime)
            }
        )
    }

    /**
     * Only the route id is attached, with no other route details.
     */
    fun routeDeletedEvent(routeId: String) {
        analytics.logEvent(
            "route_deleted",
            Bundle().apply {
                putString("route_id", routeId)
            }
        )
    }

    /**
     * Here and in the other tap and trial methods, purchase_type is the same fixed product id. The
     * renew and offer events take purchase_type from the caller instead.
     */
    fun landShowEvent() {
        analytics.logEvent(
            "land_show",
            Bundle().apply {
                putString("purchase_type", "com.mivinia.speedtracker.full")
            }
        )
    }

    fun landTapEvent() {
        analytics.logEvent(
            "land_tap",
            Bundle().apply {
                putString("purchase_type", "com.mivinia.speedtracker.full")
            }
        )
    }

    fun landTrialEvent() {
        analytics.logEvent(
            "land_trial",
            Bundle().apply {
                putString("purchase_type", "com.mivinia.speedtracker.full")
            }
        )
    }

    /**
     * The impression, action and dismiss variants send no parameters, and only the tap and trial
     * variants attach purchase_type.
     */
    fun alertSavedFreeImpressionEvent() {
        analytics.logEvent("alert_saved_free_impression")
    }

    fun alertSavedFreeActionEvent() {
        analytics.logEvent("alert_saved_free_action")
    }

    fun alertSavedFreeTapEvent() {
        analytics.logEvent(
            "alert_saved_free_tap",
            Bundle().apply {
                putString("purchase_type", "com.mivinia.speedtracker.full")
            }
        )
    }

    fun alertSavedFreeTrialEvent() {
        analytics.logEvent(
            "alert_saved_free_trial",
            Bundle().apply {
                putString("purchase_type", "com.mivinia.speedtracker.full")
            }
        )
    }

    fun alertSavedFreeDismissEvent() {
        analytics.logEvent("alert_saved_free_dismiss")
    }

    fun alertNotSavedImpressionEvent() {
        analytics.logEvent("alert_not_saved_impression")
    }

    fun alertNotSavedActionEvent() {
        analytics.logEvent("alert_not_saved_action")
    }

    fun alertNotSavedTapEvent() {
        analytics.logEvent(
            "alert_not_saved_tap",
            Bundle().apply {
                putString("purchase_type", "com.mivinia.speedtracker.full")
            }
        )
    }

    fun alertNotSavedTrialEvent() {
        analytics.logEvent(
            "alert_not_saved_trial",
            Bundle().apply {
                putString("purchase_type", "com.mivinia.speedtracker.full")
            }
        )
    }

    fun alertNotSavedDismissEvent() {
        analytics.logEvent("alert_not_saved_dismiss")
    }

    fun tripLogUpgradeActionEvent() {
        analytics.logEvent("triplog_upgrade_action")
    }

    fun tripLogUpgradeTapEvent() {
        analytics.logEvent(
            "triplog_upgrade_tap",
            Bundle().apply {
                putString("purchase_type", "com.mivinia.speedtracker.full")
            }
        )
    }

    /**
     * The event sent is triplog_upgrade_trial, which pairs with the triplog_upgrade_tap event from
     * tripLogUpgradeTapEvent.
     */
    fun tripLogUpdateTrialEvent() {
        analytics.logEvent(
            "triplog_upgrade_trial",
            Bundle().apply {
                putString("purchase_type", "com.mivinia.speedtracker.full")
            }
        )
    }

    fun adHolderImpressionEvent() {
        analytics.logEvent("ad_holder_impression")
    }

    fun adHolderActionEvent() {
        analytics.logEvent("ad_holder_action")
    }

    fun adHolderTapEvent() {
        analytics.logEvent(
            "ad_holder_tap",
            Bundle().apply {
                putString("purchase_type", "com.mivinia.speedtracker.full")
            }
        )
    }

    fun adHolderTrialEvent() {
        analytics.logEvent(
            "ad_holder_trial",
            Bundle().apply {
                putString("purchase_type", "com.mivinia.speedtracker.full")
            }
        )
    }

    fun settingsGetPremiumActionEvent() {
        analytics.logEvent("settings_get_premium_action")
    }

    /**
     * The event sent is settings_get_premium_tap, which pairs with settings_get_premium_trial
     * below.
     */
    fun settingsGetPremiumTabEvent() {
        analytics.logEvent(
            "settings_get_premium_tap",
            Bundle().apply {
                putString("purchase_type", "com.mivinia.speedtracker.full")
            }
        )
    }

    fun settingsGetPremiumTrialEvent() {
        analytics.logEvent(
            "settings_get_premium_trial",
            Bundle().apply {
                putString("purchase_type", "com.mivinia.speedtracker.full")
            }
        )
    }

    fun exportFreeActionEvent() {
        analytics.logEvent("export_free_action")
    }

    fun exportFreeTapEvent() {
        analytics.logEvent(
            "export_free_tap",
            Bundle().apply {
                putString("purchase_type", "com.mivinia.speedtracker.full")
            }
        )
    }

    fun exportFreeTrialEvent() {
        analytics.logEvent(
            "export_free_trial",
            Bundle().apply {
                putString("purchase_type", "com.mivinia.speedtracker.full")
            }
        )
    }

    fun shareFreeActionEvent() {
        analytics.logEvent("share_free_action")
    }

    fun shareFreeTapEvent() {
        analytics.logEvent(
            "share_free_tap",
            Bundle().apply {
                putString("purchase_type", "com.mivinia.speedtracker.full")
            }
        )
    }

    fun shareFreeTrialEvent() {
        analytics.logEvent(
            "share_free_trial",
            Bundle().apply {
                putString("purchase_type", "com.mivinia.speedtracker.full")
            }
        )
    }

    fun sendResubscribeOfferShownEvent() {
        analytics.logEvent("renew_show")
    }

    fun sendResubscribeOfferClaimedEvent(offerId: String) {
        // bundleOf builds the Bundle from the pair. The caller's offerId fills the same
        // purchase_type parameter that the fixed-product events use, so reports can group all of
        // them by that key.
        analytics.logEvent("renew_tap", bundleOf("purchase_type" to offerId))
    }

    fun sendResubscribeOfferPurchasedEvent(offerId: String) {
        analytics.logEvent("renew_trial", bundleOf("purchase_type" to offerId))
    }

    fun sendSpecialOfferShownEvent() {
        // The shown, claimed and dismiss offer events all use the fixed placement RouteRecorded.
        // The purchased event sends the caller's offerId as purchase_type and has no placement.
        analytics.logEvent("offer_show", bundleOf("placement" to "RouteRecorded"))
    }

    fun sendSpecialOfferClaimedEvent() {
        analytics.logEvent("offer_tap", bundleOf("placement" to "RouteRecorded"))
    }

    fun sendSpecialOfferPurchasedEvent(offerId: String) {
        analytics.logEvent("offer_trial", bundleOf("purchase_type" to offerId))
    }

    fun sendSpecialOfferDismissEvent() {
        analytics.logEvent("offer_dismis", bundleOf("placement" to "RouteRecorded"))
    }


    /**
     * Each property setter from here on sends the caller's already formatted string unchanged
     * under one fixed key, with no parsing or validation.
     */
    fun sendAvgSpeedTotalProperty(value: String) {
        analytics.logProperty("avg_speed_total", value)
    }

    fun sendAvgSpeedTravelProperty(value: String) {
        analytics.logProperty("avg_speed_travel", value)
    }

    fun sendDistanceProperty(value: String) {
        analytics.logProperty("distance", value)
    }

    fun sendMaxSpeedProperty(value: String) {
        analytics.logProperty("max_speed", value)
    }

    fun sendStoppedTimeProperty(value: String) {
        analytics.logProperty("stopped_time", value)
    }

    fun sendTotalTimeProperty(value: String) {
        analytics.logProperty("total_time", value)
    }

    fun sendTravelTimeProperty(value: String) {
        analytics.logProperty("travel_time", value)
    }

    fun sendTripCountProperty(value: String) {
        analytics.logProperty("trip_count", value)
    }

    fun sendAvgAltProperty(value: String) {
        analytics.logProperty("avg_altitude", value)
    }

    fun sendMaxAltProperty(value: String) {
        analytics.logProperty("max_altitude", value)
    }

    fun appUpgradeProperty(isProVersion: Boolean) {
        // true is sent as full_inapp_version and false as free_version.
        val version = if (isProVersion) "full_inapp_version" else "free_version"
        analytics.logProperty("app_upgrade", version)
    }

    fun sendMeasurementSystemProperty(unitOfMeasure: SystemOfMeasures?) {
        // A null unit makes no call at all, so the property is not sent.
        // sendSpeedometerViewScaleProperty behaves differently: it still logs when its inputs are
        // null.
        if (unitOfMeasure != null) {
            // The when covers every SystemOfMeasures constant with no else, so a new unit system
            // fails to compile here until it gets a name.
            val systemName = when (unitOfMeasure) {
                SystemOfMeasures.METRIC_UNIT -> "metric"
                SystemOfMeasures.ENGLISH -> "english"
                SystemOfMeasures.KNOT -> "knots"
            }
            analytics.logProperty("measurement_system", systemName)
        }
    }

    fun sendAverageSpeedProperty(averageSpeedTypeIsMoving: Boolean) {
        // true is sent as "moving" and false as "overall".
        val value = if (averageSpeedTypeIsMoving) "moving" else "overall"

        analytics.logProperty("average_speed", value)
    }


    fun sendSpeedometerViewProperty(isSpeedometerDigital: Boolean) {
        // true is sent as "digital" and false as "analog".
        val value = if (isSpeedometerDigital) "digital" else "analog"
        analytics.logProperty("speedometer_view", value)
    }

    fun sendSpeedometerViewOdometerProperty(isOdometer: Boolean, isCurrentTrip: Boolean) {
        // The odometer flag is checked first, so isOdometer false gives "off" whatever
        // isCurrentTrip is. The pair (true, true) gives "on_current" and (true, false) gives
        // "on_all".
        val value = when {
            !isOdometer -> "off"
            isCurrentTrip -> "on_current"
            else -> "on_all"
        }
        analytics.logProperty("speedometer_view_odometer", value)
    }

    fun sendSpeedometerViewDigitalSpeedProperty(isDigitalSpeedOn: Boolean) {
        // This is a plain on/off flag.
        val value = if (isDigitalSpeedOn) "on" else "off"
        analytics.logProperty("speedometer_view_digitalspeed", value)
    }

    fun sendSpeedometerViewScaleProperty(
        speedSegment: SpeedSegment?,
        unitOfMeasure: SystemOfMeasures?,
    ) {
        // If either argument is null, getScaleValue returns an empty string, and that empty string
        // is still logged as speedometer_view_scale.
        val value = getScaleValue(
            speedSegment,
            unitOfMeasure
        )
        analytics.logProperty("speedometer_view_scale", value)
    }

    // Helper function to map scale and units to string value
    private fun getScaleValue(
        speedSegment: SpeedSegment?,
        unitOfMeasure: SystemOfMeasures?,
    ): String {
        // Returning early on either null lets the nested when blocks below treat both arguments as
        // non-null through smart casts.
        if (speedSegment == null || unitOfMeasure == null) return ""

        // The outer when switches on the segment and the inner one on the unit system, and neither
        // has an else. Adding a constant to either enum therefore fails to compile until a range
        // string is added. Each result is "0-" followed by the upper bound in that unit system, so
        // THIRD with ENGLISH gives "0-50".
        return when (speedSegment) {
            SpeedSegment.FIRST ->
                when (unitOfMeasure) {
                    // This is the narrowest range for each unit system, and the bounds widen with
                    // each later segment.
                    SystemOfMeasures.METRIC_UNIT -> "0-10"
                    SystemOfMeasures.ENGLISH -> "0-6"
                    SystemOfMeasures.KNOT -> "0-5"
                }

            SpeedSegment.SECOND ->
                when (unitOfMeasure) {
                    SystemOfMeasures.METRIC_UNIT -> "0-20"
                    SystemOfMeasures.ENGLISH -> "0-15"
                    // ENGLISH and KNOT share bounds in SECOND, THIRD, FORTH, EIGHTH and NINTH.
                    // They differ in FIRST, FIFTH, SIXTH and SEVENTH, so the two cannot be merged
                    // into one branch.
                    SystemOfMeasures.KNOT -> "0-15"
                }

            SpeedSegment.THIRD ->
                when (unitOfMeasure) {
                    SystemOfMeasures.METRIC_UNIT -> "0-60"
                    SystemOfMeasures.ENGLISH -> "0-50"
                    SystemOfMeasures.KNOT -> "0-50"
                }

            SpeedSegment.FORTH ->
                when (unitOfMeasure) {
                    SystemOfMeasures.METRIC_UNIT -> "0-160"
                    SystemOfMeasures.ENGLISH -> "0-100"
                    SystemOfMeasures.KNOT -> "0-100"
                }

            SpeedSegment.FIFTH ->
                when (unitOfMeasure) {
                    // FIFTH gives "0-240" for metric, "0-140" for English and "0-120" for knots.
                    SystemOfMeasures.METRIC_UNIT -> "0-240"
                    SystemOfMeasures.ENGLISH -> "0-140"
                    SystemOfMeasures.KNOT -> "0-120"
                }

            SpeedSegment.SIXTH ->
                when (unitOfMeasure) {
                    SystemOfMeasures.METRIC_UNIT -> "0-360"
                    SystemOfMeasures.ENGLISH -> "0-240"
                    SystemOfMeasures.KNOT -> "0-200"
                }

            SpeedSegment.SEVENTH ->
                when (unitOfMeasure) {
                    SystemOfMeasures.METRIC_UNIT -> "0-500"
                    SystemOfMeasures.ENGLISH -> "0-360"
                    SystemOfMeasures.KNOT -> "0-300"
                }

            SpeedSegment.EIGHTH ->
                when (unitOfMeasure) {
                    SystemOfMeasures.METRIC_UNIT -> "0-1200"
                    SystemOfMeasures.ENGLISH -> "0-800"
                    SystemOfMeasures.KNOT -> "0-800"
                }

            SpeedSegment.NINTH ->
                when (unitOfMeasure) {
                    // NINTH is the widest range, so METRIC_UNIT gives "0-3000" and the other two
                    // give "0-2000".
                    SystemOfMeasures.METRIC_UNIT -> "0-3000"
                    SystemOfMeasures.ENGLISH -> "0-2000"
                    SystemOfMeasures.KNOT -> "0-2000"
                }
        }
    }
}
