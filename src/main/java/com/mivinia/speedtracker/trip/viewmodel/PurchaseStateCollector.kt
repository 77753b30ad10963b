/*
 * Passes each emitted purchase flag straight to the view model's updateStateOnPurchaseChange.
 */
package com.mivinia.speedtracker.trip.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseStateCollector(
    private val viewModel: TripViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.updateStateOnPurchaseChange(value)
    }
}
