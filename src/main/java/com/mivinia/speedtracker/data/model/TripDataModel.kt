/*
 * Plain holder for trip time, distance, altitude, speed, latitude and longitude.
 */
package com.mivinia.speedtracker.data.model

class TripDataModel(
    val tripTime: Long,
    val distance: Long,
    val altitude: Double,
    val speed: Float,
    val lat: Double,
    val lng: Double
)
