/*
 * Carries one location reading for the trip screen as display strings, plus the raw speed as a
 * float, and is Parcelable so it can be saved and passed in a Bundle.
 */
package com.mivinia.speedtracker.trip.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TripViewStateLocationModel(
    val altitude: String,
    val location: String,
    val heading: String,
    val speed: String,
    val speedFloat: Float
): Parcelable {
    companion object {
        /**
         * Empty strings and zero speed stand for no reading yet.
         */
        fun initial(): TripViewStateLocationModel {
            return TripViewStateLocationModel(
                altitude = "",
                location = "",
                heading = "",
                speed = "",
                speedFloat = 0f,
            )
        }
    }
}
