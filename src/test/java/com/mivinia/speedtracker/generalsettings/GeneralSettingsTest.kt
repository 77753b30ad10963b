/*
 * Checks under Robolectric that choosing Landscape on the portrait general-settings screen does
 * two things: it saves the orientation through GeneralSettingsUseCase, and it sets the hosting
 * activity's requested orientation. startApp must run first, because loadKoinModules only adds
 * modules to a Koin context that is already started. The screen gets its view model from Koin. The
 * test clicks the option, then polls the use case until the save shows before checking both
 * results, and stopApp in tearDown ends the app after each test.
 */
package com.mivinia.speedtracker.generalsettings

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.rememberNavController
import com.mivinia.speedtracker.core.di.analyticsModule
import com.mivinia.speedtracker.generalsettings.domain.di.generalSettingsDomainModule
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.generalsettings.presentation.Orientation
import com.mivinia.speedtracker.generalsettings.presentation.di.generalSettingsViewModelModule
import com.mivinia.speedtracker.generalsettings.presentation.screen.GeneralSettingsScreenPortrait
import com.mivinia.speedtracker.testing.inject
import com.mivinia.speedtracker.testing.startApp
import com.mivinia.speedtracker.testing.stopApp
import com.mivinia.speedtracker.testing.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.context.loadKoinModules
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeneralSettingsTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @After
    fun tearDown() = stopApp()

    @Test
    fun theOrientationIsSavedAndApplied() {
        startApp()
        loadKoinModules(listOf(generalSettingsDomainModule, generalSettingsViewModelModule, analyticsModule))
        rule.setContent { GeneralSettingsScreenPortrait(rememberNavController(), koinViewModel()) }

        // The option is scrolled into view first, so the click lands on a displayed node.
        rule.onNodeWithText("Landscape").performScrollTo().performClick()
        rule.waitForIdle()

        val settings = inject<GeneralSettingsUseCase>()
        // saved off the main thread
        waitUntil { settings.getScreenOrientation() == Orientation.ORIENTATION_LANDSCAPE }
        // Lets pending main-thread work run after the save, so the activity's orientation is read
        // only once it has had the chance to be applied.
        rule.waitForIdle()
        assertEquals(Orientation.ORIENTATION_LANDSCAPE, settings.getScreenOrientation())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, rule.activity.requestedOrientation)
    }
}
