/*
 * Registers Koin bindings for the route-info screen; each get() is resolved by type from other
 * modules.
 */
package com.mivinia.speedtracker.route_info.presentation

import com.mivinia.speedtracker.route_info.presentation.mapper.RouteInfoDomainToUIMapper
import com.mivinia.speedtracker.route_info.presentation.viewmodel.RouteInfoViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val routeInfoPresentationModule: Module = module {
    factory { RouteInfoDomainToUIMapper(get(), get()) }
    // factory gives a new view model per request.
    factory {
        RouteInfoViewModel(
            get(),
            get()
        )
    }
}
