/*
 * Holds the SharedPreferences key strings used by the general settings data source; the stored
 * strings differ from the constant names, so editing a value would orphan settings already saved.
 */
package com.mivinia.speedtracker.generalsettings.data.constants

const val APP_VERSION = "APP_VERSION"

const val UNIT_OF_MEASURE = "units"
const val TIMES_APP_OPENED = "ContOfTimeAppOpened"

const val AVERAGE_SPEED_TYPE = "auto_stop"
const val LOCATION_TYPE = "LocationType"
const val SCREEN_ORIENTATION = "orientation"
const val IS_PAYWALL_SHOWN = "IsPaywallShown"
const val IS_LOCATION_SHOWN = "IsLocationShown"
const val IS_CONSENT_SHOWN = "IsConsentShown"
const val IS_BATCH_ROUTE_EVENT_SENT = "IsBatchRouteEventSent"
