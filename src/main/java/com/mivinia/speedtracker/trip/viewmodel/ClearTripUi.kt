/*
 * Resets the trip UI by passing a default TripDomainModel to updateTripUi.
 */
package com.mivinia.speedtracker.trip.viewmodel

import com.mivinia.speedtracker.domain.model.TripDomainModel

internal fun TripViewModel.clearTripUi() {
    updateTripUi(TripDomainModel())
}
