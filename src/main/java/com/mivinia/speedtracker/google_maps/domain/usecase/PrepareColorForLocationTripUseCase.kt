/*
 * Turns one location update into a colored trip segment. The current speed is converted from m/s
 * to km/h and passed to one ColorCalculatorOld, which is created with initColorSpeed and reused by
 * every call on this instance. The previous and current positions become a two-point LatLng list.
 * The color and the list together form the ColorAndLocationTripDomainModel.
 */
package com.mivinia.speedtracker.google_maps.domain.usecase

import com.mivinia.speedtracker.core.usecase.CoroutineUseCase
import com.mivinia.speedtracker.google_maps.domain.model.model_trip.ColorAndLocationTripDomainModel
import com.mivinia.speedtracker.google_maps.domain.model.model_trip.CreatePolylineInputTripDomainModel
import com.mivinia.speedtracker.google_maps.utils.ColorCalculatorOld
import com.mivinia.speedtracker.utils.convertMeterPerSecToKmPerHourFloat
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Given once to the calculator's constructor, so it only affects the calculator that this use case
 * creates.
 */
private const val initColorSpeed = 15f

class PrepareColorForLocationTripUseCase(coroutineDispatcher: CoroutineDispatcher) :
    CoroutineUseCase<CreatePolylineInputTripDomainModel, ColorAndLocationTripDomainModel>(
        coroutineDispatcher
    ) {

    //работа с данными для вычисления цвета
    private val colorCalculator = ColorCalculatorOld(initColorSpeed)

    /**
     * The constructor parameter is not a property, so it is kept here so that execute can switch
     * to it.
     */
    private val executionDispatcher: CoroutineDispatcher = coroutineDispatcher

    /**
     * The body runs on the dispatcher passed to the constructor.
     */
    override suspend fun execute(parameters: CreatePolylineInputTripDomainModel): ColorAndLocationTripDomainModel =
        withContext(executionDispatcher) {
            //получаем цвет
            val speedKmH = convertMeterPerSecToKmPerHourFloat(parameters.location.speed)
            // The calculator gets km/h; for example 10 m/s arrives here as 36 km/h if the helper
            // multiplies by 3.6.
            val result = colorCalculator.calculateColor(
                speedKmH
            )

            //получаем координаты линии
            val list = mutableListOf<LatLng>().apply {
                // The old point is added first and the new point second, so the segment is drawn
                // in the order of travel.
                add(
                    LatLng(
                        parameters.oldLocation.lat,
                        parameters.oldLocation.lng
                    )
                )
                add(LatLng(parameters.location.lat, parameters.location.lng))
            }

            ColorAndLocationTripDomainModel(result, list)
        }

}
