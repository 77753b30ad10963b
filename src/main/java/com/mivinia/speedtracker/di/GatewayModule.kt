/*
 * Binds LocationUpdatesGateway as a Koin factory, so each injection gets a new gateway built with
 * the resolved LastTripData.
 */
package com.mivinia.speedtracker.di

import androidx.annotation.Keep
import com.mivinia.speedtracker.domain.LastTripData
import com.mivinia.speedtracker.location.LocationUpdatesGateway
import org.koin.dsl.module

@Keep
internal val gatewayModule = module {
    factory { LocationUpdatesGateway(lastTripData = get<LastTripData>()) }
}
