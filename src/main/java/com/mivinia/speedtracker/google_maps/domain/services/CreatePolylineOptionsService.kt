/*
 * Builds one ShowPolylineDomainModel for a drawing request. It first calls
 * PrepareColorForLocationUseCase with the same pair it received. It then assembles the model with
 * round caps at both ends, a width taken from the input's lineWidthInDp, the route list and a
 * Compose Color made from the integer held in color.
 */
package com.mivinia.speedtracker.google_maps.domain.services

import androidx.compose.ui.graphics.Color

import com.mivinia.speedtracker.core.model.Result
import com.mivinia.speedtracker.core.usecase.CoroutineUseCase
import com.mivinia.speedtracker.google_maps.domain.model.CreatePolylineInputDomainModel
import com.mivinia.speedtracker.google_maps.domain.model.ShowPolylineDomainModel
import com.mivinia.speedtracker.google_maps.domain.usecase.PrepareColorForLocationUseCase
import com.mivinia.speedtracker.utils.toPx
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RoundCap

import kotlinx.coroutines.CoroutineDispatcher

class CreatePolylineOptionsService(
    coroutineDispatcher: CoroutineDispatcher,
    private val prepareColorForLocationUseCase: PrepareColorForLocationUseCase
) :
    CoroutineUseCase<Pair<CreatePolylineInputDomainModel, Pair<Float, Float>>, ShowPolylineDomainModel>(coroutineDispatcher) {
    override suspend fun execute(parameters: Pair<CreatePolylineInputDomainModel, Pair<Float, Float>>): ShowPolylineDomainModel {
        val locations: List<LatLng> = emptyList()

        var color = 0
        // The use case gets the whole input pair unchanged, so the input model and the float pair
        // reach it together.
        val result = prepareColorForLocationUseCase(parameters)
        when (result) {
            is Result.Success -> {
                val value = result.data
            }

            is Result.Error -> {
            }
        }

        return ShowPolylineDomainModel(
            routesList = locations,
            starCap = RoundCap(),
            endCap = RoundCap(),
            lineWidth = parameters.first.lineWidthInDp.toPx(),
            color = Color(color)
        )
    }
}
