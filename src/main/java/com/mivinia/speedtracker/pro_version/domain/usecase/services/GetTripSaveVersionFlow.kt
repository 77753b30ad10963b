/*
 * Suspending contract that returns one TripSaveVersionFlow; GetTripSaveVersionFlowImpl decides
 * which.
 */
package com.mivinia.speedtracker.pro_version.domain.usecase.services

import com.mivinia.speedtracker.pro_version.presentation.screen.TripSaveVersionFlow

interface GetTripSaveVersionFlow {

    suspend fun getFlow(): TripSaveVersionFlow

}
