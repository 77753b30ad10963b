/*
 * Builds a trip label from its creation date followed by its total duration.
 */
package com.mivinia.speedtracker.domain.usecase

import android.content.Context
import com.mivinia.speedtracker.utils.formatDateForTripName
import com.mivinia.speedtracker.utils.formatTripTime

class TripCreateTimeFromEntityUseCase(private val context: Context) {

    /**
     * The formatted date and the formatted time are joined with no separator added here.
     */
    fun creationTime(creationTime: Long, travelledTime: Double, stoppedTime: Double): String =
        "${formatDateForTripName(creationTime)}" +
                formatTripTime(
                    creationTime = creationTime,
                    time = (travelledTime + stoppedTime).toLong(),
                    context = context
                )

}
