package com.mivinia.speedtracker.trip

import android.location.Location
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import com.mivinia.speedtracker.core.di.analyticsModule
import com.mivinia.speedtracker.di.decoratorModule
import com.mivinia.speedtracker.di.viewModelModule
import com.mivinia.speedtracker.generalsettings.domain.di.generalSettingsDomainModule
import com.mivinia.speedtracker.generalsettings.presentation.di.generalSettingsViewModelModule
import com.mivinia.speedtracker.google_maps.presentation.mapPresentationModule
import com.mivinia.speedtracker.infrastructure.location.client.FusedLocationStandIn
import com.mivinia.speedtracker.pro_version.data.di.purchaseAppModule
import com.mivinia.speedtracker.pro_version.domain.di.purchaseAppDomainModule
import com.mivinia.speedtracker.route_info.data.routeInfoDataModule
import com.mivinia.speedtracker.route_info.domain.routeInfoDomainModule
import com.mivinia.speedtracker.speedometer.settings.domain.speedometerSettingsDomainModule
import com.mivinia.speedtracker.speedometer.settings.presentation.settingsViewModelModule
import com.mivinia.speedtracker.testing.startApp
import com.mivinia.speedtracker.testing.waitUntil
import com.mivinia.speedtracker.trip_log.domain.di.tripLogDomainModule
import org.koin.core.context.loadKoinModules

/** startApp() with the rest of SpeedTrackerApp's module list that the live-trip screens reach. */
fun startLiveTripApp() {
    startApp()
    loadKoinModules(
        listOf(
            viewModelModule, routeInfoDataModule, routeInfoDomainModule, mapPresentationModule,
            speedometerSettingsDomainModule, settingsViewModelModule, generalSettingsDomainModule,
            generalSettingsViewModelModule, tripLogDomainModule, purchaseAppDomainModule, purchaseAppModule,
            analyticsModule, decoratorModule,
        )
    )
}

private val t0 = System.currentTimeMillis() + 60_000

/** A GPS fix [second]s into the test, north of 50°N 14°E by [lat] degrees. */
fun fix(second: Int, lat: Double, speed: Float, altitude: Double = 100.0) = Location("gps").apply {
    time = t0 + second * 1_000L
    latitude = 50.0 + lat
    longitude = 14.0
    this.speed = speed
    this.altitude = altitude
    bearing = 90f
    accuracy = 5f
}

fun deliver(fix: Location) = waitUntil { FusedLocationStandIn.deliver(fix) > 0 }

fun ComposeContentTestRule.waitForText(text: String) =
    waitUntil(10_000) { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

/** The text shown right after [title] in a merged tile, e.g. a data tab value. */
fun ComposeContentTestRule.valueAfter(title: String): String? =
    onAllNodes(hasText(title)).fetchSemanticsNodes().firstNotNullOfOrNull { node ->
        node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }?.let { it.getOrNull(it.indexOf(title) + 1) }
    }
