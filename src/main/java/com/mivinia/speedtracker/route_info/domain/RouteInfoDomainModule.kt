package com.mivinia.speedtracker.route_info.domain

import com.mivinia.speedtracker.route_info.domain.usecase.GetAllRouteInfoUseCase
import com.mivinia.speedtracker.route_info.domain.usecase.GetAllRoutesTotalDistanceUseCase
import org.koin.core.qualifier.named
import org.koin.dsl.module

val routeInfoDomainModule = module {
    // factory builds a new use case on every injection. Both use cases take the dispatcher
    // registered under the qualifier "DispatcherIO".
    factory {
        GetAllRouteInfoUseCase(
            coroutineDispatcher = get(named("DispatcherIO")),
            routInfoRepo = get()
        )
    }
    factory {
        GetAllRoutesTotalDistanceUseCase(
            coroutineDispatcher = get(named("DispatcherIO")),
            routInfoRepo = get()
        )
    }
}
