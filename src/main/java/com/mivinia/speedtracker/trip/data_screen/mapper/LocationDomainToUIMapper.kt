/*
 * Turns a platform Location into the trip location UI state, using current general settings to
 * pick the speed unit and to choose an address or coordinates. Speed is kept both as a converted
 * number and as formatted text, and bearing becomes a heading name.
 */
package com.mivinia.speedtracker.trip.data_screen.mapper

import android.content.Context
import android.location.Geocoder
import android.location.Location
import com.mivinia.speedtracker.core.mapper.SuspendMapper
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.trip.viewmodel.TripLocationUiState
import com.mivinia.speedtracker.utils.convertLatLngToLocation
import com.mivinia.speedtracker.utils.convertMeterPerSecToKmPerHour
import com.mivinia.speedtracker.utils.convertMeterPerSecToMilePerHour
import com.mivinia.speedtracker.utils.convertMeterPerSecondToKnots
import com.mivinia.speedtracker.utils.convertToDms
import com.mivinia.speedtracker.utils.formattedElevationUiText
import com.mivinia.speedtracker.utils.formattedSpeedUiText
import com.mivinia.speedtracker.utils.getHeadingName
import java.util.Locale

class LocationDomainToUIMapper(
	private val context: Context,
	private val generalSettingsUseCase: GeneralSettingsUseCase
): SuspendMapper<Location, TripLocationUiState> {

	/**
	 * Built once per mapper with the locale current at construction, and reused for every address
	 * lookup.
	 */
	private val geoCoder = Geocoder(context, Locale.getDefault())

	override suspend fun map(inputModel: Location): TripLocationUiState {
		// Read on each call, so a changed unit setting applies from the next location.
		val systemOfMeasures = generalSettingsUseCase.getUnitOfMeasure()

		val longitude = inputModel.longitude
		val latitude = inputModel.latitude
		val bearing = inputModel.bearing

		val convertedSpeed = when(systemOfMeasures) {
			SystemOfMeasures.METRIC_UNIT -> convertMeterPerSecToKmPerHour(inputModel.speed)
			SystemOfMeasures.ENGLISH -> convertMeterPerSecToMilePerHour(inputModel.speed)
			SystemOfMeasures.KNOT -> convertMeterPerSecondToKnots(inputModel.speed)
		}

		// Altitude is narrowed from Double to Float for the formatter.
		val elevation = formattedElevationUiText(systemOfMeasures, inputModel.altitude.toFloat())
		// The text formatter gets the raw speed plus the unit, while speedFloat holds the value
		// converted above.
		val speed = formattedSpeedUiText(systemOfMeasures, inputModel.speed)

		// Address mode goes through the geocoder; otherwise the coordinates are formatted by
		// convertToDms.
		val address = if (generalSettingsUseCase.locationIsAddress()) {
			convertLatLngToLocation(geoCoder, latitude, longitude)
		} else {
			convertToDms(latitude, longitude, context)
		}

		val headingName = getHeadingName(bearing, context)
		return TripLocationUiState(
			altitude = elevation,
			location = address,
			heading = headingName,
			speed = speed,
			speedFloat = convertedSpeed,
		)
	}

}
