/*
 * Resets the trip UI by passing a default-constructed TripDomainModel to updateTripUi.
 */
package com.mivinia.speedtracker.trip.viewmodel

import com.mivinia.speedtracker.domain.model.TripDomainModel

internal fun resetTripUi(viewModel: TripViewModel) {
    viewModel.updateTripUi(TripDomainModel())
}
