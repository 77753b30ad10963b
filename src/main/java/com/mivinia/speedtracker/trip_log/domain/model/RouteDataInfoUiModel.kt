/*
 * Holds a trip's summary values as text strings, plus a numeric identifier and a name-empty flag,
 * in one immutable record.
 */
package com.mivinia.speedtracker.trip_log.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Parcelize lets the object travel in an Android Bundle and Serializable lets
 * kotlinx.serialization encode it; because every property has a default, decoding input that omits
 * fields still succeeds.
 */
@Parcelize
@Serializable
data class RouteDataInfoUiModel(
    val identifier: Long = 0,
    val tripName: String = "",
    val creationTime: String = "",
    val elapsedTime: String = "",
    val maxSpeed: String = "",
    val avgSpeed: String = "",
    val distance: String = "",
    val travelTime: String = "",
    val stopTime: String = "",
    val maxAltitude: String = "",
    val avgAltitude: String = "",
    val tripNameIsEmpty: Boolean = false,
    val averageSpeedMoving: String = "",
    val averageSpeedOverall: String = ""
) : Parcelable
