/*
 * Coordinate pair with a Float speed; every field defaults to zero.
 */
package com.mivinia.speedtracker.data.model

data class LatLngSpeed(
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val speed: Float = 0.0f
)
