/*
 * Builds the trip view state from a trip domain model: times, distance and speeds become text in
 * the unit chosen in general settings, and the trip gets a display name. A stored non-empty name
 * is kept. Otherwise the name is the creation date followed by a label that formatTripTime picks
 * from the elapsed time and the hour of creation, and the default name is always built that way.
 */
package com.mivinia.speedtracker.trip.data_screen.mapper

import android.content.Context
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.core.mapper.Mapper
import com.mivinia.speedtracker.domain.model.TripDomainModel
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.utils.convertMeterPerSecToKmPerHour
import com.mivinia.speedtracker.utils.convertMeterPerSecToMilePerHour
import com.mivinia.speedtracker.utils.convertMeterPerSecondToKnots
import com.mivinia.speedtracker.utils.formatDistance
import com.mivinia.speedtracker.utils.formatSpeedValue
import com.mivinia.speedtracker.utils.formatDateForTripName
import com.mivinia.speedtracker.utils.formatTime
import java.util.Calendar

/** Конвертер [TripDomainModel] в [TripViewStateDataModel]. */
class TripDomainToUIMapper(
    private val context: Context,
    private val generalSettingsUseCase: GeneralSettingsUseCase
) : Mapper<TripDomainModel, TripViewStateDataModel> {

    override fun map(inputModel: TripDomainModel): TripViewStateDataModel {
        // Read once per map call, so every field in one result uses the same unit.
        val unitOfMeasure = generalSettingsUseCase.getUnitOfMeasure()
        // Each time field is narrowed from Long to Int before formatting.
        val elapsedTime = formatTime(inputModel.elapsedTime.toInt(), context)
        val travelTime = formatTime(inputModel.travelTime.toInt(), context)
        val stoppedTime = formatTime(inputModel.stoppedTime.toInt(), context)
        // Distance is narrowed to Int, dropping any fractional part, before it is formatted with
        // the unit.
        val distance = formatDistance(inputModel.distance.toInt(), unitOfMeasure, context)
        val maxSpeed = formatSpeed(unitOfMeasure, inputModel.maxSpeed)
        val avgSpeed = formatSpeed(unitOfMeasure, inputModel.averageSpeed)

        // ifEmpty generates a name only when the stored one is empty; a name made of spaces is
        // kept as it is.
        val tripName = inputModel.name.ifEmpty {
            formatDateForTripName(inputModel.creationTime) +
                    formatTripTime(
                        inputModel.creationTime,
                        inputModel.elapsedTime
                    )
        }

        // Always built, even when the trip has its own name, so the view state also carries the
        // generated one; for example, creation at 22:30 with elapsed time 3000 gives the date
        // followed by the night label.
        val newTripName = formatDateForTripName(inputModel.creationTime) +
                formatTripTime(
                    inputModel.creationTime,
                    inputModel.elapsedTime
                )

        return TripViewStateDataModel(
            elapsedTime = elapsedTime,
            travelTime = travelTime,
            stoppedTime = stoppedTime,
            distance = distance,
            maxSpeed = maxSpeed,
            averageSpeed = avgSpeed,
            name = tripName,
            defaultTripName = newTripName
        )
    }

    /**
     * Picks the converter that matches the unit and hands the result to formatSpeedValue with that
     * same unit.
     */
    private fun formatSpeed(sm: SystemOfMeasures, speed: Float): String {
        val convertedSpeed = when (sm) {
            SystemOfMeasures.METRIC_UNIT -> convertMeterPerSecToKmPerHour(speed)
            SystemOfMeasures.ENGLISH -> convertMeterPerSecToMilePerHour(speed)
            SystemOfMeasures.KNOT -> convertMeterPerSecondToKnots(speed)
        }
        return formatSpeedValue(sm, convertedSpeed, context)
    }

    private fun formatTripTime(creationTime: Long, time: Long): String {

        // Calendar.getInstance uses the default time zone, so the hour reflects the device's zone
        // rather than UTC.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = creationTime
        // Time of day as hhmm, 0 to 2359.
        val hours = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE)

        // Under 1800 gives short_trip; over 7200 falls through to long_trip. For 14:05 and time
        // 2000, the clock is 1405, which gives afternoon_trip. Each label starts with a space so it
        // can follow the date directly.
        return if (time < 1800)
            " " + context.resources.getString(R.string.short_trip)
        else if (time in 1800..7200 && hours in 400 until 1100)
            " " + context.resources.getString(R.string.morning_trip)
        else if (time in 1800..7200 && hours in 1100 until 1700)
            " " + context.resources.getString(R.string.afternoon_trip)
        else if (time in 1800..7200 && hours in 1700 until 2100)
            " " + context.resources.getString(R.string.evening_trip)
        else if ((time in 1800..7200 && hours in 2100 until 2400) || (time in 1800..7200 && hours in 0 until 400))
            " " + context.resources.getString(R.string.night_trip)
        else " " + context.resources.getString(R.string.long_trip)
    }
}
