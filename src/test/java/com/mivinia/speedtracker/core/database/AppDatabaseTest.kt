package com.mivinia.speedtracker.core.database

import android.app.Application
import com.mivinia.speedtracker.core.di.appDBModule
import com.mivinia.speedtracker.data.database.dao.RouteDBDao
import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.data.entity.RoutePointEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun freshDatabaseStoresARouteAndItsPoints() = runBlocking {
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(appDBModule) }
        val dao = get<RouteDBDao>(RouteDBDao::class.java)
        val id = dao.insertRoute(
            RouteInfoEntity(null, 1_000L, "Trip", 120.0, 5.0, 20.0, null, null, null, null,
                9f, 0f, 12.0, 3.0, 0, 0, false, null, null)
        )
        dao.insertPoint(RoutePointEntity(id, 1_000L, 0, 4f, 50.0, 14.0, 3.0, 5f, 2f, null))
        dao.insertPoint(RoutePointEntity(id, 2_000L, 0, 9f, 50.001, 14.0, 12.0, 5f, 2f, 90.0))

        assertEquals("Trip", dao.getRouteById(id)!!.name)
        assertEquals(2, dao.fetchPointsCount(id))
        assertEquals(2_000L, dao.findMaxSpeedRoutePoint(id)!!.timestamp)
        dao.deleteRouteDataById(id)
        assertEquals(0, dao.fetchPointsCount(id))
    }
}
