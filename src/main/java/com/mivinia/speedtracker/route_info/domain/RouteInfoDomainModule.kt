package com.mivinia.speedtracker.route_info.domain

import com.mivinia.speedtracker.core.di.DispatchersName
import com.mivinia.speedtracker.route_info.domain.usecase.GetAllRouteInfoUseCase
import com.mivinia.speedtracker.route_info.domain.usecase.GetAllRoutesTotalDistanceUseCase
import org.koin.core.qualifier.named
import org.koin.dsl.module

val routeInfoDomainModule = module {
    // factory builds a new use case on every injection. Both use cases take the dispatcher
    // registered under the qualifier DispatchersName.IO.
    factory {
        GetAllRouteInfoUseCase(
            coroutineDispatcher = get(named(DispatchersName.IO)),
            routInfoRepo = get()
        )
    }
    factory {
        GetAllRoutesTotalDistanceUseCase(
            coroutineDispatcher = get(named(DispatchersName.IO)),
            routInfoRepo = get()
        )
    }
}
