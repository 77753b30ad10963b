/*
 * Two kinds of track statistic: speed and altitude.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

enum class TrackStatType {
    SPEED,
    ALTITUDE
}
