/*
 * Registers the route-deletion service as a Koin singleton, wiring it to the trip cache and route
 * repositories and a CoroutineScope resolved by type.
 */
package com.mivinia.speedtracker.di

import com.mivinia.speedtracker.domain.services.DeleteRouteByIdServices
import com.mivinia.speedtracker.domain.services.impl.DeleteRouteByIdServicesImpl

import org.koin.dsl.module

val serviceModule = module {

    single<DeleteRouteByIdServices> {
        DeleteRouteByIdServicesImpl(
            tripCacheRepository = get(),
            routeDBRepository = get(),
            coroutineScope = get(),
        )
    }
}
