/*
 * Sets up the trip-log tests' app and data. startTripLog starts Koin through startApp, loads the
 * feature modules on top of it, then writes the unit system and, if asked, the purchase state.
 * writeTrip then inserts one route and its four points through RouteDBRepository and returns the
 * route's id. writeTrip resolves the repository from the Koin context, so startTripLog has to run
 * before it, and the test ends that context with stopApp.
 */
package com.mivinia.speedtracker.trip_log

import com.mivinia.speedtracker.about.presentation.di.aboutViewModelModule
import com.mivinia.speedtracker.core.di.analyticsModule
import com.mivinia.speedtracker.data.dataStore.purchase.PurchaseStateDataStore
import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.data.entity.RoutePointEntity
import com.mivinia.speedtracker.di.decoratorModule
import com.mivinia.speedtracker.di.viewModelModule
import com.mivinia.speedtracker.domain.repository.RouteDBRepository
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.generalsettings.domain.di.generalSettingsDomainModule
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.generalsettings.presentation.di.generalSettingsViewModelModule
import com.mivinia.speedtracker.google_maps.presentation.mapPresentationModule
import com.mivinia.speedtracker.pro_version.data.di.purchaseAppModule
import com.mivinia.speedtracker.pro_version.domain.di.purchaseAppDomainModule
import com.mivinia.speedtracker.route_info.data.routeInfoDataModule
import com.mivinia.speedtracker.route_info.domain.routeInfoDomainModule
import com.mivinia.speedtracker.route_info.presentation.routeInfoPresentationModule
import com.mivinia.speedtracker.route_info_data_export.data.routeInfoExportDataModule
import com.mivinia.speedtracker.route_info_data_export.domain.routeInfoExportDomainModule
import com.mivinia.speedtracker.route_info_data_export.presentation.routeInfoExportPresentationModule
import com.mivinia.speedtracker.route_info_details.data.routeInfoDetailsDataModule
import com.mivinia.speedtracker.route_info_details.domain.routeInfoDetailsDomainModule
import com.mivinia.speedtracker.speedometer.settings.domain.speedometerSettingsDomainModule
import com.mivinia.speedtracker.speedometer.settings.presentation.settingsViewModelModule
import com.mivinia.speedtracker.testing.inject
import com.mivinia.speedtracker.testing.startApp
import com.mivinia.speedtracker.trip_log.domain.di.tripLogDomainModule
import com.mivinia.speedtracker.trip_log.presentation.di.tripLogPresentationModule
import kotlinx.coroutines.runBlocking
import org.koin.core.context.loadKoinModules

/** Koin with the modules of SpeedTrackerApp's list (startApp starts those of the core and data layer). */
internal fun startTripLog(paid: Boolean = false, unit: SystemOfMeasures = SystemOfMeasures.METRIC_UNIT) = runBlocking {
    // loadKoinModules adds to an already started context, which startApp creates; a second
    // startTripLog with no stopApp in between would start Koin twice, which Koin refuses.
    startApp()
    loadKoinModules(listOf(viewModelModule, routeInfoDetailsDataModule, routeInfoDetailsDomainModule, routeInfoDataModule,
        routeInfoDomainModule, routeInfoPresentationModule, routeInfoExportDataModule, routeInfoExportDomainModule,
        routeInfoExportPresentationModule, mapPresentationModule, speedometerSettingsDomainModule, settingsViewModelModule,
        generalSettingsDomainModule, generalSettingsViewModelModule, tripLogDomainModule, tripLogPresentationModule,
        aboutViewModelModule, purchaseAppDomainModule, purchaseAppModule, analyticsModule, decoratorModule))
    // The use case is resolved from the modules just loaded, so this comes after them; the default
    // METRIC_UNIT is written too, not skipped.
    inject<GeneralSettingsUseCase>().setUnitOfMeasure(unit)
    // Only a paid run touches the purchase state; a free run leaves the store as it is.
    if (paid) inject<PurchaseStateDataStore>().setAppPurchaseState(isPurchased = true)
}

/** A zigzag trip of four points 10 s apart, written as the recorder writes it (route, then points). */
internal fun writeTrip(start: Long, distance: Double, move: Double, stop: Double, name: String = ""): Long = runBlocking {
    val repo = inject<RouteDBRepository>()
    // With the tests' arguments (3 000 distance, 30 moving, 0 stopped), both averages are 3000 /
    // 30 = 100; with move and stop both 0, the Double division gives NaN or Infinity instead of
    // throwing. The bounds and extremes match the points below: latitudes 50.000 to 50.003,
    // longitudes alternating 14.000 and 14.002, speeds 5 to 8, altitudes 100 to 130, and the last
    // point at start + 30 000 ms, which is endTime.
    val id = repo.insertRoute(RouteInfoEntity(creationTime = start, name = name, distance = distance, stoppedTime = stop,
        travelledTime = move, maxLatitude = 50.003, minLatitude = 50.0, maxLongitude = 14.002, minLongitude = 14.0,
        maxSpeed = 8f, minSpeed = 5f, maxElevation = 130.0, minElevation = 100.0, pointsCount = 4,
        endTime = start + 30_000, sendedToAnalytics = true, averageSpeedOverall = (distance / (move + stop)).toFloat(),
        averageSpeedMoving = (distance / move).toFloat()))
    (0..3).forEach { i ->
        repo.insertPoint(RoutePointEntity(id, start + i * 10_000L, if (i == 0) 2 else 0, 5f + i, 50.0 + i * 0.001,
            14.0 + i % 2 * 0.002, 100.0 + i * 10, 3f, 4f, 0.0))
    }
    // The id insertRoute returned, which each point was tied to and which the tests pass on as
    // RouteDataInfoUiModel's identifier.
    id
}
