/*
 * Returns a callback that calls resume on the given TripViewModel each time it is invoked.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import com.mivinia.speedtracker.trip.viewmodel.TripViewModel


internal fun ResumeAction(tripViewModel: TripViewModel): Function0<@JvmSuppressWildcards Unit> =
    { tripViewModel.resume() }
