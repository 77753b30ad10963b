/*
 * Names three trip-saving variants: pro, and free for a first or second trip.
 */
package com.mivinia.speedtracker.pro_version.presentation.screen

enum class TripSaveVersionFlow {
    PRO,
    FREE_FIRST_TRIP,
    FREE_SECOND_TRIP
}
