/*
 * Registers the map and trip domain services and their color use cases with Koin, each as a
 * factory, so every resolution builds a fresh instance. Each service gets the dispatcher
 * registered under the Default name plus a use case that get() looks up by the constructor
 * parameter's type. Definitions are resolved lazily, so a service may be declared before the use
 * case it depends on.
 */
package com.mivinia.speedtracker.google_maps.domain

import com.mivinia.speedtracker.core.di.DispatchersName
import com.mivinia.speedtracker.google_maps.domain.services.CreatePolylineOptionsService
import com.mivinia.speedtracker.google_maps.domain.services.PrepareColorsAndLocationsService
import com.mivinia.speedtracker.google_maps.domain.services.PreparePolylineModelService
import com.mivinia.speedtracker.google_maps.domain.services.services_trip.CreatePolylineOptionsTripService
import com.mivinia.speedtracker.google_maps.domain.services.services_trip.PrepareColorsAndLocationsTripService
import com.mivinia.speedtracker.google_maps.domain.services.services_trip.PreparePolylineTripModelService
import com.mivinia.speedtracker.google_maps.domain.usecase.PrepareColorForLocationTripUseCase
import com.mivinia.speedtracker.google_maps.domain.usecase.PrepareColorForLocationUseCase
import org.koin.core.qualifier.named
import org.koin.dsl.module

val mapDomainModule = module {

    /**
     * Maps feature
     */

    factory {
        // The DispatchersName.Default qualifier must exactly match the name a dispatcher is
        // registered under. A mismatch fails only when this factory is first resolved, not when the
        // module loads.
        CreatePolylineOptionsService(
            coroutineDispatcher = get(named(DispatchersName.Default)),
            prepareColorForLocationUseCase = get()
        )
    }

    // This service is wired the same way as the options service above. Because factories keep no
    // shared instance, these services share no state through this module.
    factory {
        PrepareColorsAndLocationsService(
            coroutineDispatcher = get(named(DispatchersName.Default)),
            prepareColorForLocationUseCase = get()
        )
    }

    // get() looks up the use-case argument by the type of its parameter, not by the argument name.
    factory {
        PreparePolylineModelService(
            coroutineDispatcher = get(named(DispatchersName.Default)),
            prepareColorsForLocationsUseCase = get()
        )
    }

    // This use case needs only the dispatcher, so resolving it pulls in no other definition from
    // this module.
    factory { PrepareColorForLocationUseCase(coroutineDispatcher = get(named(DispatchersName.Default))) }


    /**
     * Trip feature
     */

    factory {
        // The trip services mirror the map services. Each is a separate class, so no qualifier is
        // needed to tell them apart.
        CreatePolylineOptionsTripService(
            coroutineDispatcher = get(named(DispatchersName.Default)),
            prepareColorForLocationUseCase = get()
        )
    }

    factory {
        PrepareColorsAndLocationsTripService(
            coroutineDispatcher = get(named(DispatchersName.Default)),
            prepareColorForLocationUseCase = get()
        )
    }

    factory {
        PreparePolylineTripModelService(
            coroutineDispatcher = get(named(DispatchersName.Default)),
            prepareColorsForLocationsUseCase = get()
        )
    }

    // This is declared last but still reaches the trip services above, because lookup happens when
    // they are resolved, not when the module is built.
    factory { PrepareColorForLocationTripUseCase(coroutineDispatcher = get(named(DispatchersName.Default))) }

}
