/*
 * Registers a Koin module that supplies one shared TripLogUseCaseImpl as TripLogUseCase, built
 * from the RouteDBRepository found in the same container.
 */
package com.mivinia.speedtracker.trip_log.domain.di

import com.mivinia.speedtracker.domain.repository.RouteDBRepository
import com.mivinia.speedtracker.trip_log.domain.usecase.TripLogUseCase
import com.mivinia.speedtracker.trip_log.domain.usecase.TripLogUseCaseImpl

import org.koin.dsl.module

val tripLogDomainModule = module {
    single<TripLogUseCase> {
        TripLogUseCaseImpl(routeDBRepository = get<RouteDBRepository>())
    }
}
