/*
 * Suspends while collecting the permission use case's flow, routing each permissions state to a
 * PermissionsEmitter bound to this intent.
 */
package com.mivinia.speedtracker.trip.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun TripViewModel.collectPermissionsFlow(subIntent: Syntax<TripViewState, TripSideEffects>) =
    fetchLocationPermissionUseCase
        .locationPermissionsStateFlow
        .collect(PermissionsEmitter(subIntent))
