/*
 * Runs the trip data tab on its own on a live trip app and takes a trip through it: start, four
 * fixes, pause and resume. The pause destination is a clickable text that pops back, so the test
 * checks only that Pause navigates there and that coming back offers Resume. Location names are
 * turned off so the position card shows coordinates, and metric units give the readings in km and
 * km/h.
 */
package com.mivinia.speedtracker.trip

import android.app.Application
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.testing.inject
import com.mivinia.speedtracker.testing.stopApp
import com.mivinia.speedtracker.trip.data_screen.TripDataScreen
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModel
import com.mivinia.speedtracker.trip.viewmodel.TripViewStateDataModelType
import com.mivinia.speedtracker.ui.theme.MainTheme
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.viewmodel.koinViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.reflect.typeOf

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class TripDataTabTest {
    // Effects run on the main thread, as in the app (navigation must happen there).
    @get:Rule
    val rule = createComposeRule(Dispatchers.Main)

    @After
    fun tearDown() = stopApp()

    @Test
    fun startFixesPauseAndResumeFromTheTimerCard() {
        startLiveTripApp()
        inject<GeneralSettingsUseCase>().setLocationInAddress(false)
        inject<GeneralSettingsUseCase>().setUnitOfMeasure(SystemOfMeasures.METRIC_UNIT)
        rule.setContent {
            MainTheme(darkTheme = true) {
                val navController = rememberNavController()
                val tripViewModel = koinViewModel<TripViewModel>()
                NavHost(navController, startDestination = Routes.BottomNavigation.Data) {
                    composable<Routes.BottomNavigation.Data> {
                        TripDataScreen(
                            navController = navController, tripViewModel = tripViewModel,
                            isFullScreenChange = {}, isFullScreen = false
                        )
                    }
                    // The pause route carries a TripViewStateDataModel argument, so its
                    // destination needs that type's NavType in the type map for the route to be
                    // encoded.
                    composable<Routes.TripDataPause>(
                        typeMap = mapOf(typeOf<TripViewStateDataModel>() to TripViewStateDataModelType())
                    ) { Text("pause screen", Modifier.clickable { navController.popBackStack() }) }
                }
            }
        }
        rule.onNodeWithText("Start trip").performClick()
        rule.waitForText("00h 00m 01s")
        deliver(fix(1, 0.0, 10f))
        deliver(fix(2, 0.001, 12f, 120.0))
        // The last two fixes are sent only after travel time has started counting from the first
        // two.
        rule.waitUntil(10_000) { rule.valueAfter("Travel time").let { it != null && it != "00h 00m 00s" } }
        deliver(fix(3, 0.002, 11f, 125.0))
        deliver(fix(4, 0.003, 11f, 125.0))
        // The fixes step 0.001 degree each, so the fourth lies 0.003° from the first; 0.003° of
        // latitude is the 10.8″ shown in the position line.
        rule.waitForText("0.333 km")
        // 43.2 km/h is the 12 m/s fix × 3.6, and 39.6 km/h is the 11 m/s fixes × 3.6. 125 m is the
        // altitude of the last fixes.
        listOf("43.2 km/h", "39.6 km/h", "125 m", "E", "N 50°0'10.8\" E 14°0'0\"").forEach { rule.waitForText(it) }
        // Averages come from the route as it stood at the fix before.
        rule.waitUntil(10_000) { rule.valueAfter("Avg speed").let { it != null && it != "0.0 km/h" } }

        rule.onNodeWithText("Pause").performClick()
        rule.waitForText("pause screen")
        // Tapping the text pops back to the data tab, where the trip is still paused and offers
        // Resume.
        rule.onNodeWithText("pause screen").performClick()
        rule.waitForText("Resume")
        rule.onNodeWithText("Resume").performClick()
        rule.waitForText("Pause")
    }
}
