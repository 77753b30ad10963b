/*
 * Registers a Koin factory that builds GetRouteInfoDetailsUseCase from the IO-qualified coroutine
 * dispatcher and a repository resolved from the graph.
 */
package com.mivinia.speedtracker.route_info_details.domain

import com.mivinia.speedtracker.core.di.DispatchersName
import com.mivinia.speedtracker.route_info_details.domain.usecase.GetRouteInfoDetailsUseCase
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.dsl.module

val routeInfoDetailsDomainModule = module {
    // Being a factory, each injection gets a new use case instance.
    factory<GetRouteInfoDetailsUseCase> {
        GetRouteInfoDetailsUseCase(
            coroutineDispatcher = get<CoroutineDispatcher>(named(DispatchersName.IO)),
            routInfoDetailsRepo = get()
        )
    }
}
