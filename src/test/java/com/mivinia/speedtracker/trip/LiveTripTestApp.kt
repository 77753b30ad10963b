package com.mivinia.speedtracker.trip

import android.location.Location
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import com.mivinia.speedtracker.pro_version.presentation.screen.FirstTripSaveFreeDialog
import com.mivinia.speedtracker.pro_version.presentation.screen.SecondTripSaveFreeDialog
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.speedometer.settings.presentation.settingsViewModelModule
import com.mivinia.speedtracker.testing.startApp
import com.mivinia.speedtracker.testing.waitUntil
import com.mivinia.speedtracker.trip.pause.TripDataPauseScreen
import com.mivinia.speedtracker.trip.viewmodel.TripState
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModelType
import com.mivinia.speedtracker.trip_log.domain.di.tripLogDomainModule
import com.mivinia.speedtracker.ui.theme.MainTheme
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import org.koin.compose.viewmodel.koinViewModel
import kotlin.reflect.typeOf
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
 * [tab] (a tab of TripScreen, which the shell brings in) in Routes.Trip, with the pause screen and its
 * dialogs as AppNavGraph registers them; the paywall (the purchases area's) is a placeholder naming its flow.
 */
@Composable
fun LiveTripGraph(tab: @Composable (NavController, TripViewModel, MainViewModel) -> Unit) = MainTheme(darkTheme = true) {
    val nav = rememberNavController()
    val trip = koinViewModel<TripViewModel>()
    val main = koinViewModel<MainViewModel>()
    NavHost(nav, startDestination = Routes.Trip()) {
        composable<Routes.Trip> { tab(nav, trip, main) }
        composable<Routes.TripDataPause>(typeMap = mapOf(typeOf<TripViewStateDataModel>() to TripViewStateDataModelType())) {
            val route = it.toRoute<Routes.TripDataPause>()
            TripDataPauseScreen(route.tripData, nav, trip, main, route.requestReview)
        }
        dialog<Routes.TripDelete> {
            TripDeleteDialog({ nav.popBackStack() }, { nav.popBackStack() }) {
                trip.sendDiscardRouteEvent()
                trip.deleteTrip()
                trip.changeTripName("")
                main.showInterstitialAdIfFree()
                nav.popBackStack()
            }
        }
        dialog<Routes.TripNotValidData> { TripNotValidDataDialog(trip, nav) }
        dialog<Routes.TripSuccessfullySaved> { TripSuccessfulSaveDialog(nav) }
        dialog<Routes.FirstTripSaveFree> { FirstTripSaveFreeDialog({}, { main.showInterstitialAdIfFree() }, nav, koinViewModel()) }
        dialog<Routes.SecondTripSaveFree> {
            SecondTripSaveFreeDialog({}, { nav.popBackStack() }, {
                nav.popBackStack()
                trip.deleteTrip()
                main.showInterstitialAdIfFree()
            }, koinViewModel())
        }
        composable<Routes.PayWall> { Text("paywall ${it.toRoute<Routes.PayWall>().purchaseFlow}") }
    }
}
