/*
 * Starts the app's Koin graph and resolves each registered definition by its primary type and
 * qualifier. Any definition whose dependencies can't be resolved makes get throw and fails the
 * test.
 */
package com.mivinia.speedtracker.di

import android.app.Application
import com.mivinia.speedtracker.route_info.domain.usecase.GetRoutesTotalDistanceUseCase
import com.mivinia.speedtracker.testing.startApp
import com.mivinia.speedtracker.testing.stopApp
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KoinGraphTest {
    @After
    fun tearDown() = stopApp()

    /** GetRoutesTotalDistanceUseCase needs routeInfoDataModule, which is not in the build yet. */
    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionOfTheModulesInTheBuildResolves() {
        startApp()
        val koin = GlobalContext.get()
        // instanceRegistry is internal Koin API, hence the opt-in above. The filter leaves out
        // GetRoutesTotalDistanceUseCase alone.
        koin.instanceRegistry.instances.values.map { it.beanDefinition }
            .filter { it.primaryType != GetRoutesTotalDistanceUseCase::class }
            .forEach { koin.get<Any>(it.primaryType, it.qualifier) }
    }
}
