/*
 * Builds one polyline display model for a single trip segment. It asks the color use case for the
 * segment's points and color, then wraps them with round caps and a width converted from dp by
 * toPx.
 */
package com.mivinia.speedtracker.google_maps.domain.services.services_trip

import androidx.compose.ui.graphics.Color

import com.mivinia.speedtracker.core.model.Result
import com.mivinia.speedtracker.core.usecase.CoroutineUseCase
import com.mivinia.speedtracker.google_maps.domain.model.model_trip.CreatePolylineInputTripDomainModel
import com.mivinia.speedtracker.google_maps.domain.model.model_trip.ShowPolylineTripDomainModel
import com.mivinia.speedtracker.google_maps.domain.usecase.PrepareColorForLocationTripUseCase
import com.mivinia.speedtracker.utils.toPx
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RoundCap

import kotlinx.coroutines.CoroutineDispatcher

class CreatePolylineOptionsTripService(
    coroutineDispatcher: CoroutineDispatcher,
    private val prepareColorForLocationUseCase: PrepareColorForLocationTripUseCase,
) : CoroutineUseCase<CreatePolylineInputTripDomainModel, ShowPolylineTripDomainModel>(
    coroutineDispatcher
) {
    /**
     * On Success, the use case's points and color replace the defaults. On Error the defaults
     * stay, so the model gets an empty route and Color(0), which Compose reads as ARGB 0 (fully
     * transparent).
     */
    override suspend fun execute(parameters: CreatePolylineInputTripDomainModel): ShowPolylineTripDomainModel {
        var currentLocation = listOf<LatLng>()
        var currentColor = 0
        val result = prepareColorForLocationUseCase.invoke(parameters)
        when (result) {
            is Result.Error -> {
                Result.Error(result.error)
            }
            is Result.Success -> {
                currentLocation = result.data.currentLocation
                currentColor = result.data.currentColor
                Result.Success(Unit)
            }
        }
        // lineWidth comes from the input's lineWidthInDp through toPx, and each cap gets its own
        // RoundCap instance.
        return ShowPolylineTripDomainModel(
            routesList = currentLocation,
            starCap = RoundCap(),
            endCap = RoundCap(),
            lineWidth = parameters.lineWidthInDp.toPx(),
            color = Color(currentColor)
        )
    }
}
