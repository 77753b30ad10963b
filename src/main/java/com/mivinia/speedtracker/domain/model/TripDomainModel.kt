/*
 * Immutable holder for the figures of one trip. Every field defaults to zero or an empty string,
 * so TripDomainModel() gives an all-zero snapshot, and copy() replaces single fields.
 */
package com.mivinia.speedtracker.domain.model

data class TripDomainModel (
    val elapsedTime : Long = 0,
    val travelTime : Long = 0,
    val stoppedTime : Long = 0,
    val distance : Long = 0,
    val altitude : Double = 0.0,
    val speed : Float = 0f,
    val maxSpeed : Float = 0f,
    val averageSpeed : Float = 0f,
    val lat : Double = 0.0,
    val lng : Double = 0.0,
    val name : String = "",
    val creationTime : Long = 0,
)
