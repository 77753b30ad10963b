package com.mivinia.speedtracker.trip

import com.mivinia.speedtracker.trip_log.ShadowCameraUpdateFactory
import android.app.Application
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.android.gms.maps.model.LatLng
import com.mivinia.speedtracker.google_maps.presentation.screen.TripDataMapScreen
import com.mivinia.speedtracker.google_maps.presentation.viewmodel.MapViewModel
import com.mivinia.speedtracker.testing.stopApp
import com.mivinia.speedtracker.testing.waitUntil
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.viewmodel.koinViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The live map tab as BottomBarNavGraph calls it. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp", shadows = [ShadowCameraUpdateFactory::class],
    instrumentedPackages = ["com.google.android.gms.maps"])
class MapTabTest {
    @get:Rule
    val rule = createComposeRule(Dispatchers.Main)

    @After
    fun tearDown() = stopApp()

    @Test
    fun theMapFollowsTheTripColoursItBySpeedTogglesAndPauses() {
        startLiveTripApp()
        var fullScreen by mutableStateOf(false)
        lateinit var map: MapViewModel
        lateinit var trip: TripViewModel
        rule.setContent {
            LiveTripGraph { nav, tripViewModel, _ ->
                trip = tripViewModel
                map = koinViewModel()
                TripDataMapScreen(Modifier.fillMaxSize(), PaddingValues(), map, trip, nav, fullScreen) { fullScreen = !fullScreen }
            }
        }
        rule.onNodeWithText("Start trip").performClick()
        rule.waitForText("00h 00m 01s")
        val last = fix(3, 0.002, 10f)
        listOf(fix(1, 0.0, 1f), fix(2, 0.001, 3f), last).forEach(::deliver)
        // The camera follows the fixes; the track is drawn in more than one colour.
        waitUntil { rule.waitForIdle(); ShadowCameraUpdateFactory.targets.lastOrNull() == LatLng(last.latitude, last.longitude) }
        waitUntil { map.container.stateFlow.value.tripPolylineList.flatten().map { it.color }.distinct().size > 1 }

        // Map type, full screen and camera buttons.
        val (type, full) = rule.onAllNodes(textlessButton).run { get(0) to get(1) }
        full.performClick()
        assertTrue(fullScreen)
        type.performClick()
        rule.pause(trip)
        rule.onNodeWithText("Resume").performClick()
        rule.waitForText("Pause")
    }
}
