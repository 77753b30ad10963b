/*
 * Runs the speedometer tab, its HUD and its settings screen in one NavHost on a live trip app.
 * Options are set either through the settings use cases or by tapping the settings screen, and the
 * tests then read back the stored values and the on-screen readouts. Two fixes at one steady speed
 * drive the readouts, so a speed given in m/s becomes a fixed km/h figure. The view models are
 * created once above the NavHost and handed to every destination, so a setting changed on one
 * screen reaches the others. Navigation goes through the saved controller on the UI thread.
 */
package com.mivinia.speedtracker.trip

import android.app.Application
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import org.junit.Assert.assertEquals
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.generalsettings.presentation.viewmodel.GeneralSettingsViewModel
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.speedometer.hud_screen.HudScreen
import com.mivinia.speedtracker.speedometer.settings.domain.SpeedometerSettingsUseCase
import com.mivinia.speedtracker.speedometer.settings.presentation.SpeedometerSettingsScreen
import com.mivinia.speedtracker.speedometer.settings.presentation.SpeedometerSettingsViewModel
import com.mivinia.speedtracker.speedometer.speedometer_screen.SpeedometerScreen
import com.mivinia.speedtracker.speedometer.speedometer_screen.viewmodel.SpeedometerViewModel
import com.mivinia.speedtracker.testing.inject
import com.mivinia.speedtracker.testing.stopApp
import com.mivinia.speedtracker.trip.viewmodel.TripViewModel
import com.mivinia.speedtracker.ui.theme.MainTheme
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.viewmodel.koinViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPowerManager

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class SpeedometerTest {
    /**
     * Compose effects run on the main dispatcher, as in the app, where navigation has to happen.
     */
    @get:Rule
    val rule = createComposeRule(Dispatchers.Main)

    @After
    fun tearDown() = stopApp()

    /**
     * Set only inside showSpeedometer, so a test must show the content before it navigates.
     */
    private lateinit var navController: NavHostController

    /** The speedometer tab, the HUD and the speedometer settings, called as the app's graphs call them. */
    private fun showSpeedometer() = rule.setContent {
        MainTheme(darkTheme = true) {
            navController = rememberNavController()
            val tripViewModel = koinViewModel<TripViewModel>()
            val speedometerSettingsViewModel = koinViewModel<SpeedometerSettingsViewModel>()
            val generalSettingsViewModel = koinViewModel<GeneralSettingsViewModel>()
            val mainViewModel = koinViewModel<MainViewModel>()
            val speedometerViewModel = koinViewModel<SpeedometerViewModel>()
            NavHost(navController, startDestination = Routes.BottomNavigation.Speedometer) {
                composable<Routes.BottomNavigation.Speedometer> {
                    SpeedometerScreen(
                        navController = navController, tripViewModel = tripViewModel,
                        speedometerViewModel = speedometerViewModel, settingsViewModel = speedometerSettingsViewModel,
                        isFullScreenChange = {}, isFullScreen = false,
                        generalSettingsViewModel = generalSettingsViewModel, mainViewModel = mainViewModel
                    )
                }
                composable<Routes.Hud> { HudScreen(navController = navController, tripViewModel = tripViewModel) }
                composable<Routes.SpeedometerViewSettings> {
                    SpeedometerSettingsScreen(navController = navController, generalSettingsViewModel = generalSettingsViewModel)
                }
            }
        }
    }

    /**
     * Waits for the timer to tick so the trip is running before the fixes arrive. The two fixes
     * lie 0.01 apart and share one speed; for example, 12 m/s × 3.6 = 43.2 km/h.
     */
    private fun startTripAt(metersPerSecond: Float) {
        rule.onNodeWithText("Start trip").performClick()
        rule.waitForText("00h 00m 01s")
        deliver(fix(1, 0.0, metersPerSecond))
        deliver(fix(2, 0.01, metersPerSecond))
    }

    @Test
    fun digitalDialInTheUnitOfTheSettingsOdometerAndHud() {
        startLiveTripApp()
        // Metric units make the speed read in km/h.
        inject<GeneralSettingsUseCase>().setUnitOfMeasure(SystemOfMeasures.METRIC_UNIT)
        // With addresses the data (and HUD) wait for the geocoder, which has no network here.
        inject<GeneralSettingsUseCase>().setLocationInAddress(false)
        // With the digital dial and the odometer on, the readout is a number followed by a row of
        // odometer digits. Without the decimal point, 43.2 km/h shows as 43.
        inject<SpeedometerSettingsUseCase>().setSpeedometerToDigital(true)
        inject<SpeedometerSettingsUseCase>().setOdometerOnOff(true)
        showSpeedometer()
        startTripAt(12f)
        // The digital readout in km/h and the odometer at 1.112 km, once (seven digits, the last one
        // tenths, rounded up).
        rule.waitUntil(10_000) {
            // Only a single node whose whole text list is the speed, its unit and the odometer
            // digits in order passes, so a partial readout does not count.
            rule.onAllNodes(hasText("43")).fetchSemanticsNodes().any {
                it.config[SemanticsProperties.Text].map { t -> t.text } == listOf("43", "km/h", "0", "0", "0", "0", "0", "1", "2")
            }
        }
        // The HUD opens from the only clickable button that carries no text; onNode needs exactly
        // one match.
        val hudButton = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
            hasClickAction() and SemanticsMatcher("no text") { SemanticsProperties.Text !in it.config }
        rule.onNode(hudButton).performClick()
        // The HUD writes the speed and its unit in one string, with two spaces between them.
        rule.waitForText("43  km/h")
    }

    @Test
    fun tappingTheSelectedSpeedometerTypeKeepsIt() {
        startLiveTripApp()
        val settings = inject<SpeedometerSettingsUseCase>()
        settings.setSpeedometerToDigital(false)
        showSpeedometer()
        // Navigation goes through the controller on the UI thread rather than through a tap.
        rule.runOnUiThread { navController.navigate(Routes.SpeedometerViewSettings) }
        // Analog is already selected, so tapping it must leave the stored value false.
        rule.onNodeWithText("Analog").performScrollTo().performClick()
        assertEquals(false, settings.isSpeedometerDigital())
        // The second tap on the already selected Digital must not switch back to analog.
        repeat(2) { rule.onNodeWithText("Digital").performScrollTo().performClick() }
        assertEquals(true, settings.isSpeedometerDigital())
    }

    /** Taps the switch at the end of the settings row labelled [label]. */
    private fun tapSwitchOf(label: String) {
        // Scrolls first so the row is on screen and its bounds can be used. Only the row's
        // vertical centre is taken.
        val row = rule.onNodeWithText(label).performScrollTo().fetchSemanticsNode().boundsInRoot
        // The tap lands 39 dp from the right edge of the screen. On the 411 dp wide screen set by
        // the qualifiers, that is x = 372 dp, converted to pixels through the rule's density.
        val x = rule.onRoot().fetchSemanticsNode().boundsInRoot.right - with(rule.density) { 39.dp.toPx() }
        rule.onRoot().performTouchInput { click(Offset(x, row.center.y)) }
        // Waits so the toggle is stored before the next tap or the assertions.
        rule.waitForIdle()
    }

    @Test
    fun eachSpeedometerOptionIsSavedAndShownBySpeedometer() {
        startLiveTripApp()
        inject<GeneralSettingsUseCase>().setUnitOfMeasure(SystemOfMeasures.METRIC_UNIT)
        val settings = inject<SpeedometerSettingsUseCase>()
        // Reads the starting values first, so the flipped switches are checked against whatever
        // they were rather than against fixed defaults.
        val (maxOn, avgOn, digitalSpeedOn) = Triple(settings.isMaxSpeedOn(), settings.isAvgSpeedOn(), settings.isDigitalSpeedOn())
        showSpeedometer()
        rule.runOnUiThread { navController.navigate(Routes.SpeedometerViewSettings) }
        tapSwitchOf("Max speed")
        tapSwitchOf("Avg speed")
        tapSwitchOf("Odometer")
        rule.onNodeWithText("Current trip").performScrollTo().performClick()
        tapSwitchOf("Digital speed")
        rule.onNodeWithText("0-60 km/h").performScrollTo().performClick()
        rule.onNodeWithText("Digital").performScrollTo().performClick()
        tapSwitchOf("Decimal point")
        // Expected in order: the digital dial, max and avg flipped, the odometer on, the current
        // trip on, digital speed flipped, the scale stored for the 0-60 km/h choice, and the
        // decimal point on.
        assertEquals(listOf(true, !maxOn, !avgOn, true, true, !digitalSpeedOn, 3, true), with(settings) {
            listOf(isSpeedometerDigital(), isMaxSpeedOn(), isAvgSpeedOn(), isOdometerOn(), isCurrentTripOn(),
                isDigitalSpeedOn(), getSpeedometerScale(), isDecimalPointOn())
        })

        // Back on the speedometer, the same view models now hold the new settings.
        rule.runOnUiThread { navController.popBackStack() }
        startTripAt(12f)
        // Digital with the decimal point, the odometer on this trip only (1.112 km, rounded up).
        rule.waitUntil(10_000) {
            rule.onAllNodes(hasText("43.2")).fetchSemanticsNodes().any {
                it.config[SemanticsProperties.Text].map { t -> t.text } == listOf("43.2", "km/h", "0", "0", "0", "0", "0", "1", "2")
            }
        }
    }

    @Test
    fun theScreenIsKeptOnOnlyWhileTheSpeedometerIsShown() {
        startLiveTripApp()
        showSpeedometer()
        rule.waitForIdle()
        // A wake lock is held while the speedometer tab is shown. The latest one is released once
        // the settings screen replaces the tab.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        rule.runOnUiThread { navController.navigate(Routes.SpeedometerViewSettings) }
        rule.waitForIdle()
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
    }
}
