/*
 * Builds one colored polyline segment from a location update and a pair of speed bounds given in
 * m/s. The bounds and the current speed are all converted to km/h. A new ColorCalculator is built
 * from the two bounds on each call and gives the color for the current speed. The result nests the
 * old and new points together with that color.
 */
package com.mivinia.speedtracker.google_maps.domain.usecase

import com.mivinia.speedtracker.core.usecase.CoroutineUseCase
import com.mivinia.speedtracker.google_maps.domain.model.ColorAndLocationDomainModel
import com.mivinia.speedtracker.google_maps.domain.model.CreatePolylineInputDomainModel
import com.mivinia.speedtracker.google_maps.utils.ColorCalculator
import com.mivinia.speedtracker.utils.convertMeterPerSecToKmPerHourFloat
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineDispatcher

class PrepareColorForLocationUseCase(coroutineDispatcher: CoroutineDispatcher) :
    CoroutineUseCase<Pair<CreatePolylineInputDomainModel, Pair<Float, Float>>, ColorAndLocationDomainModel>(
        coroutineDispatcher
    ) {

    /**
     * parameters.first holds the old and new locations; parameters.second holds the two bounds,
     * passed to the calculator in that order. Unlike the trip variant, this body does not call
     * withContext itself.
     */
    override suspend fun execute(parameters: Pair<CreatePolylineInputDomainModel, Pair<Float, Float>>): ColorAndLocationDomainModel {
        //получаем цвет, границы скоростей приходят в м/с
        val result = ColorCalculator(
            convertMeterPerSecToKmPerHourFloat(parameters.second.first),
            convertMeterPerSecToKmPerHourFloat(parameters.second.second)
        ).calculateColorForSpeed(
            convertMeterPerSecToKmPerHourFloat(parameters.first.location.speed)
        )

        //получаем координаты линии
        val locationNew = Pair<LatLng, LatLng>(
            LatLng(
                parameters.first.oldLocation.lat,
                parameters.first.oldLocation.lng
            ), LatLng(
                parameters.first.location.lat,
                parameters.first.location.lng
            )
        )

        // The points go into an inner pair, with the old point first, and the color is the second
        // element of the outer pair.
        return ColorAndLocationDomainModel(
            Pair(
                Pair(locationNew.first, locationNew.second),
                result
            )
        )
    }

}
