package com.mivinia.speedtracker.trip

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.testing.stopApp
import com.mivinia.speedtracker.trip.banner.AdaptiveViewWithSeparator
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class BannerTest {
    @get:Rule
    val rule = createComposeRule(Dispatchers.Main)

    @After
    fun tearDown() = stopApp()

    @Test
    fun aFreeUsersFailedAdGivesWayToTheUpgradeBannerThatOpensThePaywall() {
        startLiveTripApp()
        lateinit var main: MainViewModel
        rule.setContent {
            LiveTripGraph { nav, _, mainViewModel ->
                main = mainViewModel
                // As TripScreen's top bar shows it to a free user.
                var hidden by remember { mutableStateOf(false) }
                AdaptiveViewWithSeparator(LocalContext.current.applicationContext, nav, main, hidden, { hidden = true })
            }
        }
        // What MainActivity reports: online, and consent lets ads be asked for.
        main.updateHasConnection(true)
        main.updateReadyToShowBanners(true)
        rule.waitForText("Upgrade")
        rule.onNodeWithText("Upgrade").performClick()
        rule.waitForText("paywall BANNER")
    }
}
