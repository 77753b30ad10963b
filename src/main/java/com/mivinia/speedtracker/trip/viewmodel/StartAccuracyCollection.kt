/*
 * Starts accuracy collection by delegating to the view model's collectAccuracy.
 */
package com.mivinia.speedtracker.trip.viewmodel

internal suspend fun TripViewModel.startAccuracyCollection() = collectAccuracy()
