/*
 * Adapts TripViewModel.showDeleteDialog into a no-argument callback usable as a click handler.
 */
package com.mivinia.speedtracker.trip.pause

import com.mivinia.speedtracker.trip.viewmodel.TripViewModel

class DeleteDialogAction(
    private val tripViewModel: TripViewModel
) : ()->Unit
{
    override fun invoke() {
        tripViewModel.showDeleteDialog()
    }
}
