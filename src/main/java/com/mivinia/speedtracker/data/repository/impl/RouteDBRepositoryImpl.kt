package com.mivinia.speedtracker.data.repository.impl

import androidx.room.withTransaction
import com.mivinia.speedtracker.core.database.AppDatabase
import com.mivinia.speedtracker.data.database.dao.RouteDBDao
import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.data.entity.RoutePointEntity
import com.mivinia.speedtracker.data.entity.SimplifiedRoutePointEntity
import com.mivinia.speedtracker.data.model.GroupedRoutePointEntry
import com.mivinia.speedtracker.domain.repository.RouteDBRepository
import com.mivinia.speedtracker.utils.map.simplify
import com.mivinia.speedtracker.utils.median
import com.google.android.gms.maps.model.LatLng
import kotlin.math.ceil
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class RouteDBRepositoryImpl(
    private val database: AppDatabase,
    private val routeDBDao: RouteDBDao
) : RouteDBRepository {

    /**
     * Serializes the cache check and the cache write, so two callers on this instance cannot both
     * find no cache and insert the same simplified points twice.
     */
    val optimizationMutex = Mutex()

    companion object {
        private const val PAGE_SIZE = 1000
        private const val PAGE_OVERLAP_SIZE = 50
    }

    override suspend fun getRouteNameById(routeId: Long): String? {
        return routeDBDao.getRouteNameByRouteId(routeId)
    }

    override suspend fun updateRouteName(routeId: Long, name: String) {
        routeDBDao.updateRouteName(routeId, name)
    }

    override suspend fun deleteRouteDataById(routeId: Long) {
        routeDBDao.deleteRouteDataById(routeId)
    }

    override suspend fun insertRouteAndPoint(route: RouteInfoEntity, point: RoutePointEntity) {
        routeDBDao.insertRouteAndPoint(route, point)
    }

    override suspend fun insertRoute(route: RouteInfoEntity): Long {
        return routeDBDao.insertRoute(route)
    }

    override suspend fun insertPoint(point: RoutePointEntity) {
        routeDBDao.insertPoint(point)
    }

    override suspend fun getAllRoutes(): List<RouteInfoEntity> {
        return routeDBDao.getAllRoutes()
    }

    override suspend fun updateRouteTripName(routeId: Long, tripName: String) {
        routeDBDao.updateTripNameByRouteId(routeId, tripName)
    }

    override suspend fun getRouteTripTime(routeId: Long): Long {
        // Returns 0 when no route has this id.
        return routeDBDao.getRouteTripTime(routeId) ?: 0
    }

    override suspend fun getLastRouteId(): Long {
        // Returns 0 when no route exists.
        return routeDBDao.getLastRouteId() ?: 0
    }

    override suspend fun getAllValidRoutes(isOngoingTrip: Boolean): List<RouteInfoEntity> {
        val routes = routeDBDao.getAllRoutes()
        return if (isOngoingTrip) {
            // Exclude the last route if there is a trip in progress.
            routes.dropLast(1)
        } else routes
    }

    override suspend fun getRouteById(routeId: Long): RouteInfoEntity? {
        val route = routeDBDao.getRouteById(routeId)
            ?: return null

        // If there's already an endTime, return the route.
        if (route.endTime > 0) {
            return route
        }

        // Otherwise, update the route's endTime using the last point, and return the new route.
        return updateRouteEndTime(route)
    }

    override suspend fun groupedRoutePoints(
        routeId: Long,
        targetSize: Int,
        minDuration: Duration
    ): List<GroupedRoutePointEntry> {
        // Get the route.
        val route = getRouteById(routeId)
            ?: return emptyList()

        // Destructure the route timing to local variables.
        val routeStartTime = route.creationTime
        val routeEndTime = route.endTime

        // The actual route time.
        val routeTime = routeEndTime - routeStartTime

        // The total trip time (travelled and stopped), at least as long as the route time.
        val travelledTime = (route.travelledTime + route.stoppedTime).seconds
            .coerceAtLeast(routeTime.milliseconds)

        // The actual group interval time to use.
        val intervalTime = if (travelledTime.inWholeSeconds % targetSize == 0L) {
            travelledTime / targetSize
        } else {
            travelledTime / (targetSize - 1)
        }.coerceAtLeast(minDuration)

        // Create the list entries' time keys to use as starting times.
        val intervalTimeMillis = intervalTime.inWholeMilliseconds
        // Group starts run from creationTime in interval steps while strictly before routeEndTime.
        // For example, a 100000 ms route with 36000 ms steps gives starts 0, 36000 and 72000, and
        // the last group's window runs past the end. If the end is not after the start, no groups
        // are made and the result is empty.
        val times = generateSequence(routeStartTime) {
            it + intervalTimeMillis
        }.takeWhile { it < routeEndTime }.toList()

        // Iterate through the time keys and get the corresponding route points entries.
        val groupedPoints = mutableListOf<GroupedRoutePointEntry>()
        times.forEach { startTime ->
            val endTime = (startTime + intervalTimeMillis)
                .let {
                    // Ensure that the end time will fetch route points in the route point's inclusive
                    // timeframe. This is necessary since the grouped route point might end at the actual
                    // final route point timestamp.
                    if (it == routeEndTime) routeEndTime + 1 else it
                }

            // Fetch all route points in the given timespan.
            val routePoints = routeDBDao.fetchPointsInTime(routeId, startTime, endTime)

            // This only logs. The oversized group is still used.
            if (routePoints.size > 2000) {
                // Something is wrong. Send the exception to the logger and continue.
                Timber.e(IllegalStateException("groupedRoutePoints(): Route point list size is ${routePoints.size}"))
            }

            // If no points are in this timespan, use the default values.
            if (routePoints.isEmpty()) {
                // Empty timespans still get an entry, so the result keeps one entry per time key.
                groupedPoints.add(
                    GroupedRoutePointEntry(
                        startTime = startTime,
                        duration = intervalTime,
                    )
                )
            } else {
                // Else, calculate the median speed and altitude.
                val speeds = routePoints.map { it.speed?.toDouble() ?: 0.0 }
                // Missing speed or altitude counts as 0.0 in the median rather than being skipped.
                val altitudes = routePoints.map { it.altitude ?: 0.0 }
                // The group's position comes from its first point only. Missing coordinates become
                // 0.0.
                val latLng = routePoints.first().let { routePoint ->
                    LatLng(routePoint.latitude ?: 0.0, routePoint.longitude ?: 0.0)
                }
                groupedPoints.add(
                    GroupedRoutePointEntry(
                        startPoint = latLng,
                        startTime = startTime,
                        duration = intervalTime,
                        speed = speeds.median(),
                        altitude = altitudes.median(),
                    )
                )
            }
        }

        return groupedPoints
    }

    override suspend fun fetchSimplifiedRoutePoints(
        routeId: Long,
        tolerance: Double,
        cache: Boolean
    ): List<RoutePointEntity> {
        if (cache) {
            // The operation can take time.
            // Save the results to DB in order to keep memory allocations to minimum.
            return fetchSimplifiedRoutePointsWithCache(routeId, tolerance)
        }

        // Do the optimization without caching, using flattened pages.
        return database.withTransaction {
            // All pages are collected before the transaction ends, so the count and every page
            // read happen inside it.
            simplifiedRoutePoints(routeId, tolerance).toList()
                .flatten()
        }
    }

    override suspend fun findMaxSpeedRoutePoint(routeId: Long): RoutePointEntity? {
        return routeDBDao.findMaxSpeedRoutePoint(routeId)
    }

    override suspend fun findMaxAltitudeRoutePoint(routeId: Long): RoutePointEntity? {
        return routeDBDao.findMaxAltitudeRoutePoint(routeId)
    }

    override suspend fun fetchRoutePoint(routeId: Long, index: Int): RoutePointEntity? {
        return routeDBDao.fetchRoutePointByIndex(routeId, index)
    }

    override suspend fun fetchPointsCount(routeId: Long): Int {
        return routeDBDao.fetchPointsCount(routeId)
    }

    override suspend fun hasPoints(routeId: Long, speed: Float): Boolean {
        return routeDBDao.hasPoints(routeId, speed)
    }

    /**
     * Fetches and simplifies the route points contained in the request route, using the provided [tolerance] level.
     *
     * @param routeId The route which contains the route points that will be simplified.
     * @param tolerance How much simplification should be made to the route points.
     *
     *  @return The simplified routes, or an empty list if no points are available.
     */
    private suspend fun fetchSimplifiedRoutePointsWithCache(
        routeId: Long,
        tolerance: Double,
    ): List<RoutePointEntity> {
        // Lock so we are not trying to do two database optimizations at the same time.
        optimizationMutex.withLock {
            // See if simplified route points have already been cached for this specific id.
            val hasCache = routeDBDao.hasSimplifiedPoints(routeId, tolerance)
            // The check and the insert happen under the same lock, so later callers see the
            // finished cache.
            if (!hasCache) {
                // Do the optimization, and save the results to DB.
                simplifyAndCache(routeId, tolerance)
            }

            // Fetch the cached data, using the provided tolerance in case multiple simplification
            // results are cached for the route.
            val pointsCount = routeDBDao.fetchSimplifiedPointsCount(routeId, tolerance)
            // This only logs. All cached points are still returned.
            if (pointsCount > 5000) {
                // Something is wrong. Send the exception to the logger and continue.
                Timber.e(IllegalStateException("fetchSimplifiedRoutePoints(): point list size is $pointsCount"))
            }

            return routeDBDao.fetchFullSimplifiedRoutePoints(routeId, tolerance)
                .map { it.routePointEntity }
        }
    }

    /**
     * Fetches, simplifies and caches the route points in the request route, using the provided
     * [tolerance] level for how much simplification is done.
     *
     * @param routeId The route which contains the route points that will be simplified.
     * @param tolerance How much simplification should be made to the route points.
     */
    private suspend fun simplifyAndCache(routeId: Long, tolerance: Double) {
        // Optimize the points in page sizes so that the algorithm doesn't inundate system memory.
        // Cache the results in DB to prevent memory allocations.
        database.withTransaction {
            simplifiedRoutePoints(routeId, tolerance)
                .collect { simplifiedRoutePoints ->
                    simplifiedRoutePoints.map { routePoint ->
                        SimplifiedRoutePointEntity(
                            pointId = routePoint.timestamp,
                            routeId = routePoint.routeInfo,
                            tolerance = tolerance
                        )
                    }.forEach { simplifiedPoint ->
                        // Save the simplified points and their tolerance in DB.
                        routeDBDao.insert(simplifiedPoint)
                    }
                }
        }
    }

    /**
     * Returns the passed route's simplified route points projection over a flow.
     *
     * The route points are fetched in [PAGE_SIZE] chunks and simplified using the RDP algorithm,
     * which output is then emitted over the flow.
     */
    private fun simplifiedRoutePoints(routeId: Long, tolerance: Double): Flow<List<RoutePointEntity>> = flow {
        // Fetch the route points count first. This will be used to calculate the number of pages.
        val routePointsCount = routeDBDao.fetchPointsCount(routeId)
        // Page count rounds up, so 2500 points give 3 pages and 0 points give none, in which case
        // the flow emits nothing.
        val pagesCount = ceil(routePointsCount.toDouble().div(PAGE_SIZE)).toInt()

        // Iterate over the pages.
        (0 until pagesCount).forEach { page ->
            // Include page overlap for the pages that are not the first one.
            val overlapSize = if (page <= 0) 0 else PAGE_OVERLAP_SIZE

            // Fetch the route points in the given page with an overlap from the last page.
            val pageSize = PAGE_SIZE
            // A later page starts 50 points early and reads 1050 points, e.g. page 1 reads offsets
            // 950 to 1999. The extra points are simplified along with the page and then dropped,
            // so each point is emitted only once, in offset order.
            val currentOffset = (page * pageSize) - overlapSize
            val routePoints =
                routeDBDao.fetchPoints(routeId, pageSize + overlapSize, currentOffset)

            // Simplify the points with the RDP algorithm.
            val simplifiedPoints = simplify(routePoints, tolerance)

            // Drop the overlapping points that were already part of the previous page.
            val persistedPoints = routePoints.drop(overlapSize)
                // Keep only the points that remain after the simplification.
                .filter { routePoint ->
                    simplifiedPoints.any { it.timestamp == routePoint.timestamp }
                }

            // Emit a list of simplified route points with a global sequential order.
            emit(persistedPoints)
        }
    }

    /**
     * Updates the route end time in case it is not set.
     *
     * @return Route with the updated end time.
     */
    private suspend fun updateRouteEndTime(route: RouteInfoEntity): RouteInfoEntity? {
        // Get the last point for the trip, in order to figure out the actual route end time based
        // on the points instead of the stored end time.
        val routeId = route.identifier
            ?: return null

        // A route without points has no end time to derive, so getRouteById returns null for it,
        // and groupedRoutePoints then returns an empty list.
        val lastPoint = routeDBDao.fetchLastRoutePointByTime(routeId)
            ?: return null

        val lastPointTime = lastPoint.timestamp
        val totalTripTime = (route.travelledTime + route.stoppedTime).seconds

        // Set the end time based on the point with the maximum time and the route's trip duration.
        val endTime = (route.creationTime + totalTripTime.inWholeMilliseconds)
            .coerceAtLeast(lastPointTime)

        // Persist the corrected end time.
        routeDBDao.updateRouteEndTime(routeId, endTime)

        // Return the updated route info.
        return routeDBDao.getRouteById(routeId)
    }

}
