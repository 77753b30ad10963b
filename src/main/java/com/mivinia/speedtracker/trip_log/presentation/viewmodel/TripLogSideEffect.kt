/*
 * Declares a type with no fields or methods, so its instances carry no data.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

class TripLogSideEffect {
}
