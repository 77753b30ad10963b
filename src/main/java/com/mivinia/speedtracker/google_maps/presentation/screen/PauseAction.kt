/*
 * Returns a callback that calls pause on the given TripViewModel each time it is invoked.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import com.mivinia.speedtracker.trip.viewmodel.TripViewModel


internal fun PauseAction(tripViewModel: TripViewModel): Function0<@JvmSuppressWildcards Unit> =
    { tripViewModel.pause() }
