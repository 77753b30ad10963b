/*
 * Turns a stored route entity into the display strings of a trip log entry, converting raw
 * measurements into the unit system the user picked. map reads the unit setting, then formats
 * times, distance, altitudes and speeds through shared utility formatters, passing context to
 * them. The trip name and creation time come from the two injected use cases. Every speed goes
 * through formatSpeed, which picks a converter for each unit system.
 */
package com.mivinia.speedtracker.trip_log.domain.mapper

import android.content.Context

import com.mivinia.speedtracker.core.mapper.Mapper
import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.domain.usecase.TripCreateTimeFromEntityUseCase
import com.mivinia.speedtracker.domain.usecase.TripNameFromEntityUseCase
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.trip_log.domain.model.RouteDataInfoUiModel
import com.mivinia.speedtracker.utils.calculateAvgElevation
import com.mivinia.speedtracker.utils.convertMetersToFeet
import com.mivinia.speedtracker.utils.convertMeterPerSecToKmPerHour
import com.mivinia.speedtracker.utils.convertMeterPerSecToMilePerHour
import com.mivinia.speedtracker.utils.convertMeterPerSecondToKnots
import com.mivinia.speedtracker.utils.formatDistance
import com.mivinia.speedtracker.utils.formatElevation
import com.mivinia.speedtracker.utils.formatSpeedValue
import com.mivinia.speedtracker.utils.formatTime

class RouteDataTupleDomainToUiMapper(
    private val context: Context,
    private val generalSettingsUseCase: GeneralSettingsUseCase,
    private val tripCreateTimeFromEntityUseCase: TripCreateTimeFromEntityUseCase,
    private val tripNameFromEntityUseCase: TripNameFromEntityUseCase
): Mapper<RouteInfoEntity, RouteDataInfoUiModel>
{
    /**
     * A missing identifier becomes 0. Elapsed time is travelled plus stopped time added as Ints,
     * so 300 and 60 give 360 for formatTime. tripNameIsEmpty checks the raw stored name, not the
     * name the use case builds.
     */
    override fun map(inputModel: RouteInfoEntity): RouteDataInfoUiModel {
        // The setting is read on each call, so a changed unit shows up the next time an entity is
        // mapped.
        val unitOfMeasure = generalSettingsUseCase.getUnitOfMeasure()
        // Built once from the maximum and minimum elevation so that all three altitude branches
        // below share it.
        val avgElevation = calculateAvgElevation(inputModel.maxElevation, inputModel.minElevation)
        return RouteDataInfoUiModel(
            identifier = inputModel.identifier ?: 0,
            tripName = tripNameFromEntityUseCase.createName(
                name = inputModel.name,
                creationTime = inputModel.creationTime,
                travelledTime = inputModel.travelledTime,
                stoppedTime = inputModel.stoppedTime
            ),
            creationTime = tripCreateTimeFromEntityUseCase.creationTime(
                creationTime = inputModel.creationTime,
                travelledTime = inputModel.travelledTime,
                stoppedTime = inputModel.stoppedTime
            ),
            elapsedTime = formatTime(inputModel.travelledTime.toInt() + inputModel.stoppedTime.toInt(), context),
            maxSpeed = formatSpeed(unitOfMeasure, inputModel.maxSpeed),
            avgSpeed = formatSpeed(unitOfMeasure, inputModel.averageSpeedMoving),
            distance = formatDistance(inputModel.distance.toInt(), unitOfMeasure, context),
            travelTime = formatTime(inputModel.travelledTime.toInt(), context),
            stopTime = formatTime(inputModel.stoppedTime.toInt(), context),
            maxAltitude = when(unitOfMeasure) {
                // Metric keeps meters and truncates them with toInt. A missing maximum elevation
                // counts as 0.
                SystemOfMeasures.METRIC_UNIT -> formatElevation(unitOfMeasure, inputModel.maxElevation?.toInt() ?: 0, context)
                // The imperial and knot settings both show altitude in feet, converted from meters
                // before formatting.
                SystemOfMeasures.ENGLISH -> formatElevation(unitOfMeasure, convertMetersToFeet(inputModel.maxElevation ?: 0.0), context)
                SystemOfMeasures.KNOT -> formatElevation(unitOfMeasure, convertMetersToFeet(inputModel.maxElevation ?: 0.0), context)
            },
            avgAltitude = when(unitOfMeasure) {
                // Average altitude follows the same unit rules as the maximum: truncated meters
                // for metric and feet for the other two.
                SystemOfMeasures.METRIC_UNIT -> formatElevation(unitOfMeasure, avgElevation.toInt(), context)
                SystemOfMeasures.ENGLISH -> formatElevation(unitOfMeasure, convertMetersToFeet(avgElevation), context)
                SystemOfMeasures.KNOT -> formatElevation(unitOfMeasure, convertMetersToFeet(avgElevation), context)
            },
            tripNameIsEmpty = inputModel.name.isEmpty(),
            averageSpeedMoving = formatSpeed(unitOfMeasure, inputModel.averageSpeedMoving),
            averageSpeedOverall = formatSpeed(unitOfMeasure, inputModel.averageSpeedOverall)
        )
    }

    /**
     * Converts a speed in meters per second into the selected unit and formats it. A null speed is
     * shown as 0 in that unit.
     */
    private fun formatSpeed(unitOfMeasure: SystemOfMeasures, speed: Float?): String{
        return when(unitOfMeasure) {
            SystemOfMeasures.METRIC_UNIT -> formatSpeedValue(
                unitOfMeasure,
                convertMeterPerSecToKmPerHour(speed ?: 0F),
                context
            )
            SystemOfMeasures.ENGLISH -> formatSpeedValue(
                unitOfMeasure,
                convertMeterPerSecToMilePerHour(speed ?: 0F),
                context
            )
            // Each when here and in map is used as an expression with no else branch. A new
            // SystemOfMeasures value therefore needs its own branch in all three places before the
            // code compiles.
            SystemOfMeasures.KNOT -> formatSpeedValue(
                unitOfMeasure,
                convertMeterPerSecondToKnots(speed ?: 0F),
                context
            )
        }

    }
}
