/*
 * Three trip states, from the initial one through started and paused.
 */
package com.mivinia.speedtracker.trip.viewmodel

enum class TripState {
    INITIAL, STARTED, PAUSED
}
