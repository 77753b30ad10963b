/*
 * Collects the strings the app's analytics sends: event names, event parameter keys, user property
 * names and the values those properties take. As const vals they are inlined at each use, so
 * editing a string changes what is reported without touching callers. Several strings repeat
 * across groups, so constants with different names can produce the same key or value.
 */
package com.mivinia.speedtracker.analytics

object FirebaseConstants {

    /**
     * Each placement group shares one prefix across its steps, for example land_show, land_tap and
     * land_trial.
     */
    const val LAND_SHOW = "land_show"
    const val LAND_TAP = "land_tap"
    const val LAND_TRIAL = "land_trial"

    const val SHARE_FREE_ACTION = "share_free_action"
    const val SHARE_FREE_TAP = "share_free_tap"
    const val SHARE_FREE_TRIAL = "share_free_trial"

    const val EXPORT_FREE_ACTION = "export_free_action"
    const val EXPORT_FREE_TAP = "export_free_tap"
    const val EXPORT_FREE_TRIAL = "export_free_trial"

    const val TRIP_LOG_UPGRADE_ACTION = "triplog_upgrade_action"
    const val TRIP_LOG_UPGRADE_TAP = "triplog_upgrade_tap"
    const val TRIP_LOG_UPGRADE_TRIAL = "triplog_upgrade_trial"

    const val SETTINGS_GET_PREMIUM_ACTION = "settings_get_premium_action"
    const val SETTINGS_GET_PREMIUM_TAP = "settings_get_premium_tap"
    const val SETTINGS_GET_PREMIUM_TRIAL = "settings_get_premium_trial"

    /**
     * The ad holder group adds an impression step to the action, tap and trial steps.
     */
    const val AD_HOLDER_ACTION = "ad_holder_action"
    const val AD_HOLDER_TAP = "ad_holder_tap"
    const val AD_HOLDER_IMPRESSION = "ad_holder_impression"
    const val AD_HOLDER_TRIAL = "ad_holder_trial"

    const val CONSENT_FIRST_VIEW = "consent_first_view"
    const val CONSENT_ACTION = "consent_action"

    /**
     * The values drop the _action suffix that the constant names carry, so
     * OFFER_SPECIAL_SHOW_ACTION is sent as offer_show.
     */
    const val OFFER_SPECIAL_SHOW_ACTION = "offer_show"
    const val OFFER_SPECIAL_TAP_ACTION = "offer_tap"
    const val OFFER_SPECIAL_TRIAL_ACTION = "offer_trial"
    const val OFFER_SPECIAL_DISMISS_ACTION = "offer_dismis"

    /**
     * Both alert groups have five steps: impression, dismiss, action, tap and trial.
     */
    const val ALERT_NOT_SAVED_IMPRESSION = "alert_not_saved_impression"
    const val ALERT_NOT_SAVED_DISMISS = "alert_not_saved_dismiss"
    const val ALERT_NOT_SAVED_ACTION = "alert_not_saved_action"
    const val ALERT_NOT_SAVED_TAP = "alert_not_saved_tap"
    const val ALERT_NOT_SAVED_TRIAL = "alert_not_saved_trial"

    const val ALERT_SAVED_FREE_IMPRESSION = "alert_saved_free_impression"
    const val ALERT_SAVED_FREE_DISMISS = "alert_saved_free_dismiss"
    const val ALERT_SAVED_FREE_ACTION = "alert_saved_free_action"
    const val ALERT_SAVED_FREE_TAP = "alert_saved_free_tap"
    const val ALERT_SAVED_FREE_TRIAL = "alert_saved_free_trial"

    /**
     * As with the special offer, these values drop the _action suffix, so OFFER_RENEW_TAP_ACTION
     * is sent as renew_tap.
     */
    const val OFFER_RENEW_SHOW_ACTION = "renew_show"
    const val OFFER_RENEW_TAP_ACTION = "renew_tap"
    const val OFFER_RENEW_TRIAL_ACTION = "renew_trial"

    /**
     * OFFER_PURCHASE_TYPE_KEY and PURCHASE_TYPE_PARAM both hold purchase_type, so either one names
     * the same parameter.
     */
    const val OFFER_PURCHASE_TYPE_KEY = "purchase_type"
    const val OFFER_PLACEMENT_KEY = "placement"

    const val OFFER_PLACEMENT_ROUTE_RECORDED = "RouteRecorded"

    const val PURCHASE_TYPE_PARAM = "purchase_type"

    /**
     * Unlike the snake_case keys around it, this is a dotted value string.
     */
    const val PURCHASE_TYPE = "com.mivinia.speedtracker.full"
    /**
     * STOPPED_TIME_PARAM, MAX_SPEED_PARAM and DISTANCE_PARAM hold the same strings as
     * STOPPED_TIME_PROPERTY, MAX_SPEED_PROPERTY and DISTANCE_PROPERTY below.
     */
    const val ROUTE_ID_PARAM = "route_id"
    const val TRAVELLED_TIME_PARAM = "travelled_time"
    const val STOPPED_TIME_PARAM = "stopped_time"
    const val MAX_SPEED_PARAM = "max_speed"
    const val MIN_SPEED_PARAM = "min_speed"
    const val DISTANCE_PARAM = "distance"
    const val NAME_PARAM = "name"
    const val CREATION_TIME_PARAM = "creation_time"
    const val EXPORT_FORMAT_PARAM = "export_format"
    const val MAX_ELEVATION_PARAM = "max_elevation"
    const val MIN_ELEVATION_PARAM = "min_elevation"

    /**
     * These are property values rather than keys. OFF and DIGITAL_SPEED_OFF are both off, so the
     * two can be told apart only by the property they are set on.
     */
    const val KNOTS = "knots"
    const val MOVING = "moving"
    const val ENGLISH = "english"
    const val METRIC = "metric"
    const val ON_ALL = "on_all"
    const val ON_CURRENT = "on_current"
    const val OFF = "off"
    const val DIGITAL = "digital"
    const val ANALOG = "analog"
    const val DIGITAL_SPEED_ON = "on"
    const val DIGITAL_SPEED_OFF = "off"

    /**
     * User property names, kept separate from the event parameter keys above even where the
     * strings match.
     */
    const val AVG_SPEED_TOTAL_PROPERTY = "avg_speed_total"
    const val AVG_SPEED_TRAVEL_PROPERTY = "avg_speed_travel"
    const val MAX_ALTITUDE_PROPERTY = "max_altitude"
    const val AVG_ALTITUDE_PROPERTY = "avg_altitude"

    const val MAX_SPEED_PROPERTY = "max_speed"

    const val TRIP_COUNT_PROPERTY = "trip_count"

    const val TOTAL_TIME_PROPERTY = "total_time"
    const val STOPPED_TIME_PROPERTY = "stopped_time"
    const val TRAVEL_TIME_PROPERTY = "travel_time"

    const val DISTANCE_PROPERTY = "distance"

    const val SPEEDOMETER_VIEW_PROPERTY = "speedometer_view"
    /**
     * OVERALL is a value placed among the property names, not a property name itself.
     */
    const val OVERALL = "overall"

    const val AVERAGE_SPEED_PROPERTY = "average_speed"

    const val SPEEDOMETER_VIEW_SCALE_PROPERTY = "speedometer_view_scale"

    const val SPEEDOMETER_VIEW_DIGITAL_SPEED_PROPERTY = "speedometer_view_digitalspeed"

    const val SPEEDOMETER_VIEW_ODOMETER_PROPERTY = "speedometer_view_odometer"

    /**
     * Values for a version-type property.
     */
    const val FREE_VERSION = "free_version"
    const val FULL_INAPP_VERSION = "full_inapp_version"

    const val EXPORT_TRIP = "export_trip"
    const val SHARE_TRIP = "share_trip"

    /**
     * Event names for the steps of a route's life.
     */
    const val ROUTE_START = "route_start"
    const val ROUTE_RECORDED = "route_recorded"
    const val ROUTE_DISCARDED = "route_discarded"
    const val ROUTE_DELETED = "route_deleted"

    /**
     * Property name strings; the misspellings are only in the constant names, and the strings
     * themselves read measurement_system and app_upgrade.
     */
    const val MEASUREMENT_SUSTEM_PROPERTY = "measurement_system"

    const val APP_UPGRAGE_PROPERTY = "app_upgrade"
}
