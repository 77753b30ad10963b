/*
 * Checks that values written through the settings repositories, and the stored purchase flag, read
 * back the same after the app's dependency graph is stopped and started again. It also checks that
 * an app with no stored flag is not Pro. tearDown calls stopApp even when an assertion fails, so
 * the next test starts from a stopped app.
 */
package com.mivinia.speedtracker.data

import android.app.Application
import com.mivinia.speedtracker.data.dataStore.purchase.PurchaseStateDataStore
import com.mivinia.speedtracker.domain.repository.SettingsRepository
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.generalsettings.data.repository.GeneralSettingsRepository
import com.mivinia.speedtracker.pro_version.domain.usecase.GetIsAppPurchasedUseCase
import com.mivinia.speedtracker.speedometer.settings.data.repository.SpeedometerSettingsRepository
import com.mivinia.speedtracker.testing.inject
import com.mivinia.speedtracker.testing.startApp
import com.mivinia.speedtracker.testing.stopApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsPersistenceTest {
    @After
    fun tearDown() = stopApp()

    @Test
    fun settingsAndTheCachedPurchaseFlagReadBackAfterARestart() = runBlocking {
        startApp()
        inject<GeneralSettingsRepository>().apply {
            // The test writes one value to each store: knots with overall average speed,
            // speedometer scale 5 with the odometer off, and map mode 1.
            setUnitOfMeasure(SystemOfMeasures.KNOT)
            setAverageSpeedType(isMoving = false)
        }
        inject<SpeedometerSettingsRepository>().apply {
            setSpeedometerScale(5)
            setOdometerOnOff(false)
        }
        inject<SettingsRepository>().saveMapMode(1)
        // Only this call of the test makes the user Pro.
        inject<PurchaseStateDataStore>().setAppPurchaseState(isPurchased = true)

        // The reads below go through objects injected after the restart.
        stopApp()
        startApp()
        val general = inject<GeneralSettingsRepository>()
        assertEquals(SystemOfMeasures.KNOT, general.getUnitOfMeasure())
        assertFalse(general.averageSpeedTypeIsMoving())
        assertEquals(5, inject<SpeedometerSettingsRepository>().getSpeedometerScale())
        assertFalse(inject<SpeedometerSettingsRepository>().isOdometerOn())
        // getMapMode is a flow, and first() takes the value it emits first after the restart.
        assertEquals(1, inject<SettingsRepository>().getMapMode().first())
        // The store (RevenueCat) can't be reached here, so the cached flag answers.
        assertTrue(inject<GetIsAppPurchasedUseCase>().isPro())
    }

    @Test
    fun aFreshInstallIsNotPro() = runBlocking {
        startApp()
        // No purchase flag has been written in this test, so isPro must answer false.
        assertFalse(inject<GetIsAppPurchasedUseCase>().isPro())
    }
}
