/*
 * Runs the onboarding view model twice over one Koin graph to check that the full-screen steps
 * appear only once. The first instance is led through consent, location and paywall: each side
 * effect is waited for, then answered with the matching call. The second instance, built over the
 * same Koin singletons, must reach the done state without emitting any effect. Side effects are
 * collected on a main-thread scope that waitUntil drives by running the main looper.
 */
package com.mivinia.speedtracker.screens.onboarding

import android.Manifest
import android.app.Application
import com.mivinia.speedtracker.core.di.analyticsModule
import com.mivinia.speedtracker.domain.usecase.consent.ShouldAskConsentUseCase
import com.mivinia.speedtracker.generalsettings.domain.di.generalSettingsDomainModule
import com.mivinia.speedtracker.paid.configurePurchases
import com.mivinia.speedtracker.paid.endApp
import com.mivinia.speedtracker.testing.inject
import com.mivinia.speedtracker.testing.startApp
import com.mivinia.speedtracker.testing.waitUntil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingTest {
    /**
     * Collectors run on the main looper, which waitUntil idles, so effects arrive while the test
     * waits.
     */
    private val scope = MainScope()

    @After
    fun tearDown() {
        // The scope is cancelled before endApp so that no collector is still running when the
        // app's stores go.
        scope.cancel()
        endApp()
    }

    /** Built as the app's viewModelModule builds it: seven positional get() calls. */
    private fun onboarding(effects: MutableList<OnboardingSideEffect>) = OnboardingViewModel(
        inject(), inject(), inject(), inject(), inject(), inject(), inject()
    ).also { vm -> vm.container.refCountSideEffectFlow.onEach { effects += it }.launchIn(scope) }

    @Test
    fun firstStartWalksTheStepsOnceAndASecondStartSkipsThem() {
        // startApp grants location, and the extra modules loaded next add the settings domain and
        // analytics that the view model's constructor arguments need.
        startApp()
        loadKoinModules(listOf(generalSettingsDomainModule, analyticsModule))
        // The consent goes on to RevenueCat, which SpeedTrackerApp configures (unconfigured, it throws after the test)
        configurePurchases()
        // This withdraws the fine location grant that startApp gives, so the first start reaches
        // the location step.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        val effects = mutableListOf<OnboardingSideEffect>()
        val first = onboarding(effects)
        first.onAppInitialised(true)
        // Whole-list equality: consent must be the first and only effect at this point.
        waitUntil { effects == listOf(OnboardingSideEffect.ShowAnalyticsConsent) }
        first.onAnalyticsConsentGranted()
        // The list keeps growing, so only its newest effect is checked.
        waitUntil { effects.last() == OnboardingSideEffect.ShowLocationPermission }
        first.onLocationDone()
        waitUntil { effects.last() == OnboardingSideEffect.ShowPaywall }
        first.onPaywallDone()
        waitUntil { first.container.stateFlow.value.isFullScreenOnboardingDone }
        // The consent granted above has been saved, so the use case now says not to ask;
        // runBlocking is needed because it is a suspend call.
        assertFalse(runBlocking { inject<ShouldAskConsentUseCase>()() })

        val again = mutableListOf<OnboardingSideEffect>()
        // A fresh view model over the same singletons stands for the next app start.
        val second = onboarding(again)
        second.onAppInitialised(true)
        waitUntil { second.container.stateFlow.value.isFullScreenOnboardingDone }
        // The waitUntil above ran the main looper, so any effect would already be collected; an
        // empty list means no step was shown again.
        assertEquals(emptyList<OnboardingSideEffect>(), again)
    }
}
