package com.mivinia.speedtracker.trip

import android.location.Location
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
import com.mivinia.speedtracker.trip.viewmodel.TripState
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.trip_log.domain.di.tripLogDomainModule
import org.koin.core.context.loadKoinModules
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.mivinia.speedtracker.MainActivity
import com.mivinia.speedtracker.SpeedTrackerApp
import com.mivinia.speedtracker.testing.AppRunner
import com.mivinia.speedtracker.testing.PrepareDevice
import com.mivinia.speedtracker.testing.ReturningUser
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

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

/**
 * Waits for [text], a frame at a time: under a StandardTestDispatcher, what the screens collect arrives only
 * when the test clock runs.
 */
fun ComposeContentTestRule.waitForText(text: String) =
    waitUntil(10_000) { mainClock.advanceTimeByFrame(); onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

/** The text shown right after [title] in a merged tile, e.g. a data tab value. */
fun ComposeContentTestRule.valueAfter(title: String): String? =
    onAllNodes(hasText(title)).fetchSemanticsNodes().firstNotNullOfOrNull { node ->
        node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }?.let { it.getOrNull(it.indexOf(title) + 1) }
    }

/**
 * Taps Pause with the test clock held until the pause is in [trip]'s state: the pause screen leaves at
 * once if it finds the trip still running (in the app its 500 ms slide gives the pause that time).
 */
fun ComposeContentTestRule.pause(trip: TripViewModel) {
    mainClock.autoAdvance = false
    onNodeWithText("Pause").performClick()
    waitUntil { trip.container.stateFlow.value.tripState == TripState.PAUSED }
    mainClock.autoAdvance = true
    waitForText("Save")
}

/** An icon button (the app's have an empty content description). */
val textlessButton = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
    hasClickAction() and SemanticsMatcher("no text") { SemanticsProperties.Text !in it.config }

/**
 * The app started as AppJobsTest starts it (the manifest's Application, then MainActivity by its launcher
 * intent), by a returning user whose location is allowed.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(AppRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = SpeedTrackerApp::class, qualifiers = "w411dp-h891dp")
abstract class LiveTripAppTest {
    @get:Rule(order = 0)
    val device = PrepareDevice()

    @get:Rule(order = 1)
    val returning = ReturningUser(location = true)

    @get:Rule(order = 2)
    val rule = createAndroidComposeRule(MainActivity::class.java, StandardTestDispatcher())

    /** AppNavGraph's view models belong to the activity. */
    val trip: TripViewModel get() = rule.activity.getViewModel()
}
