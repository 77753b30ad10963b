/*
 * Picks a trip's display name, falling back to a generated date-and-duration label.
 */
package com.mivinia.speedtracker.domain.usecase

class TripNameFromEntityUseCase(
    private val tripCreateTimeFromEntityUseCase: TripCreateTimeFromEntityUseCase) {

    fun createName(
        name: String,
        creationTime: Long,
        travelledTime: Double,
        stoppedTime: Double
    ): String = name.ifEmpty {
         tripCreateTimeFromEntityUseCase.creationTime(
            creationTime = creationTime,
            travelledTime = travelledTime,
            stoppedTime = stoppedTime
        )
    }

}
