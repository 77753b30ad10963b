/*
 * Robolectric tests of the route database, reached through Koin's appDBModule. One test writes,
 * reads and deletes a route on a fresh database. The other writes a version-3 SQLite file at the
 * app's database path and checks that opening it through the module imports its routes and points.
 * Each test starts Koin itself and tearDown stops it, so no Koin context carries over between
 * tests.
 */
package com.mivinia.speedtracker.core.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import com.mivinia.speedtracker.core.di.DatabaseUtils
import java.io.File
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
        // The entity's id argument is null, and insertRoute returns the id that the points below
        // are attached to.
        val id = dao.insertRoute(
            RouteInfoEntity(null, 1_000L, "Trip", 120.0, 5.0, 20.0, null, null, null, null,
                9f, 0f, 12.0, 3.0, 0, 0, false, null, null)
        )
        dao.insertPoint(RoutePointEntity(id, 1_000L, 0, 4f, 50.0, 14.0, 3.0, 5f, 2f, null))
        // The two points differ in their fourth argument (4f against 9f). The second point is the
        // one expected from findMaxSpeedRoutePoint, identified by its timestamp 2000.
        dao.insertPoint(RoutePointEntity(id, 2_000L, 0, 9f, 50.001, 14.0, 12.0, 5f, 2f, 90.0))

        assertEquals("Trip", dao.getRouteById(id)!!.name)
        assertEquals(2, dao.fetchPointsCount(id))
        assertEquals(2_000L, dao.findMaxSpeedRoutePoint(id)!!.timestamp)
        // Deleting the route also removes its points, shown by the count falling from 2 to 0.
        dao.deleteRouteDataById(id)
        assertEquals(0, dao.fetchPointsCount(id))
    }

    @Test
    fun oldVersion3DatabaseIsImportedWithItsRoutesAndPoints() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The file is written where DatabaseUtils.getDbPath places it, and before Koin starts, so
        // the module finds it on its first open.
        val old = File(DatabaseUtils.getDbPath(app)).apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(old, null).apply {
            execSQL("CREATE TABLE ROUTE(_id INTEGER PRIMARY KEY AUTOINCREMENT, name CHAR(30), start_time INTEGER, end_time INTEGER, time_move INTEGER, time_stop INTEGER, dis_total REAL, speed_max REAL, sended_to_analytics BOOLEAN NOT NULL DEFAULT 0)")
            execSQL("CREATE TABLE POINTS(time INTEGER, id_route INTEGER, latitude REAL, longitude REAL, altitude REAL, speed REAL, bearing REAL)")
            // Route 3 ('Empty') has no points and zero distance, while routes 1 and 2 have points
            // in the POINTS table below.
            execSQL("INSERT INTO ROUTE VALUES (1, 'Hills', 1000, 61000, 40000, 20000, 500.0, 9.0, 1), (2, 'Coast', 90000, 95000, 5000, 0, 80.0, 4.0, 1), (3, 'Empty', 99000, 99500, 500, 0, 0.0, 0.0, 0)")
            execSQL("INSERT INTO POINTS VALUES (2000, 1, 50.0, 14.0, 300.0, 8.0, 0), (3000, 1, 50.001, 14.0, 420.0, 9.0, 0), (91000, 2, 45.0, 13.0, 2.0, 4.0, 0)")
            // Sets SQLite's user_version to 3 before closing the file.
            version = 3
            close()
        }

        startKoin { androidContext(app); modules(appDBModule) }
        val dao = get<RouteDBDao>(RouteDBDao::class.java)

        val routes = dao.getAllRoutes()
        // Route 3 is not among the imported routes, and the other two keep their order.
        assertEquals(listOf("Hills", "Coast"), routes.map { it.name })
        // Route 1's time_move of 40000 ms is read back as a travelled time of 40.0.
        assertEquals(40.0, routes[0].travelledTime, 0.0)
        // Elevation limits come from the points' altitudes: route 1 has 300 and 420, and route 2
        // has a single point at 2.
        assertEquals(420.0, routes[0].maxElevation!!, 0.0)
        assertEquals(300.0, routes[0].minElevation!!, 0.0)
        assertEquals(2.0, routes[1].maxElevation!!, 0.0)
        assertEquals(2, dao.fetchPointsCount(1))
        // The point at time 3000, with speed 9, is the faster of route 1's two points.
        assertEquals(9f, dao.findMaxSpeedRoutePoint(1)!!.speed)
    }
}
