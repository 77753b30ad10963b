/*
 * Drives one whole trip through LastTripData with location fixes pushed in by
 * FusedLocationStandIn. The trip starts, counts stopped time, takes two moving fixes, pauses,
 * resumes with two more fixes, stays active across an app restart, and is stopped; then the route
 * saved in the database is checked. Every step waits on the trip state or the stored point count
 * before going on, because recording happens off the test thread.
 */
package com.mivinia.speedtracker.domain

import android.app.Application
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.mivinia.speedtracker.data.database.dao.RouteDBDao
import com.mivinia.speedtracker.data.enums.LastTripState
import com.mivinia.speedtracker.domain.repository.TripCacheRepository
import com.mivinia.speedtracker.domain.usecase.IsValidRoutInfoUseCase
import com.mivinia.speedtracker.infrastructure.location.client.FusedLocationStandIn
import com.mivinia.speedtracker.testing.inject
import com.mivinia.speedtracker.testing.startApp
import com.mivinia.speedtracker.testing.stopApp
import com.mivinia.speedtracker.testing.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripRecordingTest {
    /**
     * Fix times count from one minute after the test object is created. fix(n) adds n × 1000 ms,
     * so fix(30) is 29 s after fix(1).
     */
    private val t0 = System.currentTimeMillis() + 60_000

    private fun fix(second: Int, lat: Double, speed: Float, altitude: Double) = Location("gps").apply {
        time = t0 + second * 1_000L
        latitude = lat
        longitude = 14.0
        this.speed = speed
        this.altitude = altitude
        accuracy = 5f
    }

    /**
     * Retries deliver until it returns a positive number, then waits until the route holds exactly
     * the given number of stored points.
     */
    private fun deliverAndWait(dao: RouteDBDao, routeId: Long, points: Int, fix: Location) {
        waitUntil { FusedLocationStandIn.deliver(fix) > 0 }
        waitUntil { runBlocking { dao.fetchPointsCount(routeId) } == points }
    }

    @After
    fun tearDown() = stopApp()

    @Test
    fun recordsStartPauseResumeStopAndKeepsTheTripOverARestart() = runBlocking {
        startApp()
        val trip = inject<LastTripData>()
        val dao = inject<RouteDBDao>()
        trip.startOrResumeTrip()
        waitUntil { trip.tripState.value == LastTripState.ACTIVE }
        // The 1 s timer counts stopped time until a moving fix arrives.
        withTimeout(20_000) { trip.tripDataModel.first { it.stoppedTime >= 1 } }
        // The active trip's id is read from the cache repository only after the trip state is
        // ACTIVE.
        val routeId = inject<TripCacheRepository>().getIdLastActiveTrip()!!

        deliverAndWait(dao, routeId, 1, fix(1, 50.000, 10f, 100.0))
        deliverAndWait(dao, routeId, 2, fix(2, 50.001, 12f, 130.0))
        withTimeout(20_000) { trip.tripDataModel.first { it.travelTime >= 1 } }
        trip.pauseTrip()
        // The state is read back from the store: a tap lands only once it shows the earlier one.
        waitUntil { trip.tripState.value == LastTripState.ACTIVE_ON_PAUSE }
        trip.startOrResumeTrip()
        waitUntil { trip.tripState.value == LastTripState.ACTIVE }
        // The first fix after the pause starts a new part: the gap adds no distance.
        deliverAndWait(dao, routeId, 3, fix(30, 50.010, 8f, 90.0))
        deliverAndWait(dao, routeId, 4, fix(31, 50.011, 9f, 95.0))
        assertTrue(inject<IsValidRoutInfoUseCase>().isValidRoutInfo())

        stopApp()
        startApp()
        val restarted = inject<LastTripData>()
        waitUntil { restarted.tripState.value == LastTripState.ACTIVE }
        assertEquals(routeId, inject<TripCacheRepository>().getIdLastActiveTrip())
        assertTrue(restarted.restoreResumeLastTrip())
        restarted.stopTrip()
        waitUntil { restarted.tripState.value == LastTripState.NOT_ACTIVE }

        val route = inject<RouteDBDao>().getRouteById(routeId)!!
        val step = SphericalUtil.computeDistanceBetween(LatLng(50.0, 14.0), LatLng(50.001, 14.0))
        // Distance is two steps of 0.001° latitude at longitude 14: 50.000 to 50.001 and 50.010 to
        // 50.011. The jump from 50.001 to 50.010 across the pause adds nothing.
        assertEquals(2 * step, route.distance, 0.5)
        // 12 is the highest speed of the four fixes (10, 12, 8, 9).
        assertEquals(12f, route.maxSpeed)
        // The altitudes were 100, 130, 90 and 95, giving a minimum of 90 and a maximum of 130.
        assertEquals(90.0, route.minElevation!!, 0.0)
        assertEquals(130.0, route.maxElevation!!, 0.0)
        assertTrue(route.travelledTime >= 1 && route.stoppedTime >= 1)
        assertTrue(route.averageSpeedMoving!! > 0f && route.averageSpeedOverall!! <= route.averageSpeedMoving!!)
        val types = inject<RouteDBDao>().fetchPoints(routeId, 10, 0).map { it.pointType }
        // With limit 10 and offset 0, all four points come back, and their pointType values must
        // match this list in fetch order.
        assertEquals(listOf(2, 1, 2, 0), types)
    }
}
