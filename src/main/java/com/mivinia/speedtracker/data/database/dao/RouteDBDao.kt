/*
 * Room data-access interface for routes, their recorded points and simplified point sets. Route
 * rows are keyed by _id, points link to a route through id_route and are ordered by time, and a
 * simplified row ties a route and tolerance to a point's time through pointId. All calls are
 * suspend functions, and a route is removed through deleteRouteDataById so that its rows leave
 * together.
 */
package com.mivinia.speedtracker.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Transaction
import com.mivinia.speedtracker.data.entity.FullSimplifiedRoutePoint
import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.data.entity.RoutePointEntity
import com.mivinia.speedtracker.data.entity.SimplifiedRoutePointEntity

@Dao
interface RouteDBDao {
    /**
     * Null when no route has this _id.
     */
    @Query("SELECT * FROM route WHERE _id=:routeId")
    suspend fun getRouteById(routeId: Long): RouteInfoEntity?

    @Query("SELECT * FROM route")
    suspend fun getAllRoutes(): List<RouteInfoEntity>

    /**
     * Here and in getLastRoute the newest route is the one with the highest _id, not the latest
     * start_time.
     */
    @Query("SELECT _id FROM route order by _id DESC limit 1")
    suspend fun getLastRouteId(): Long

    @Query("SELECT * FROM route order by _id DESC limit 1")
    suspend fun getLastRoute(): RouteInfoEntity?

    @RewriteQueriesToDropUnusedColumns
    @Query("SELECT * FROM points WHERE id_route=:routeId ORDER BY time LIMIT :limit offset :offset")
    suspend fun fetchPoints(routeId: Long, limit: Int, offset: Int): List<RoutePointEntity>

    /**
     * Both bounds are exclusive and points without speed are skipped: bounds 1000 and 2000 keep a
     * point at 1500 but not one at 1000.
     */
    @Query("SELECT * FROM points WHERE id_route=:routeId AND speed IS NOT NULL AND time>:startTime AND time<:endTime ORDER BY time")
    suspend fun fetchPointsInTime(routeId: Long, startTime: Long, endTime: Long): List<RoutePointEntity>

    /**
     * index is zero-based in time order, so 0 is the earliest point; an index at or past the point
     * count gives null.
     */
    @Query("SELECT * FROM points WHERE id_route=:routeId ORDER BY time LIMIT 1 offset :index")
    suspend fun fetchRoutePointByIndex(routeId: Long, index: Int): RoutePointEntity?

    @RewriteQueriesToDropUnusedColumns
    @Query("SELECT * FROM points WHERE id_route=:routeId and speed=IFNULL((SELECT MAX(p.speed) FROM points p WHERE p.id_route=:routeId), speed)")
    suspend fun findMaxSpeedRoutePoint(routeId: Long): RoutePointEntity?

    @RewriteQueriesToDropUnusedColumns
    @Query("SELECT * FROM points WHERE id_route=:routeId and altitude=IFNULL((SELECT MAX(p.altitude) FROM points p WHERE p.id_route=:routeId LIMIT 1), altitude) ORDER BY time desc LIMIT 1")
    suspend fun findMaxAltitudeRoutePoint(routeId: Long): RoutePointEntity?

    @RewriteQueriesToDropUnusedColumns
    @Query("SELECT * FROM points WHERE id_route=:routeId ORDER BY `time` DESC LIMIT 1")
    suspend fun fetchLastRoutePointByTime(routeId: Long): RoutePointEntity?

    @Query("SELECT end_time - start_time FROM route WHERE _id=:routeId")
    suspend fun getRouteTripTime(routeId: Long): Long?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRoute(route: RouteInfoEntity?): Long

    /**
     * REPLACE overwrites a row with a matching key instead of failing; the inserts below follow
     * the same rule.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPoint(point: RoutePointEntity?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: SimplifiedRoutePointEntity?): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRouteAndPoint(route: RouteInfoEntity?, point: RoutePointEntity?)

    /**
     * Matches rp.time to sp.pointId and keeps only rows at exactly this tolerance, returned in
     * time order.
     */
    @RewriteQueriesToDropUnusedColumns
    @Query("SELECT * FROM (SELECT * FROM points WHERE id_route=:routeId) rp INNER JOIN simplified_points sp ON rp.time=sp.pointId WHERE sp.tolerance=:tolerance ORDER BY time")
    suspend fun fetchFullSimplifiedRoutePoints(routeId: Long, tolerance: Double): List<FullSimplifiedRoutePoint>

    /**
     * True when some point is strictly faster than speed; with speed 0, a route of only 0 or null
     * speeds gives false.
     */
    @Query("SELECT EXISTS(SELECT * FROM points WHERE id_route =:routeId AND speed>:speed)")
    suspend fun hasPoints(routeId: Long, speed: Float): Boolean

    @Query("SELECT EXISTS(SELECT * FROM simplified_points WHERE routeId=:routeId AND tolerance=:tolerance)")
    suspend fun hasSimplifiedPoints(routeId: Long, tolerance: Double): Boolean

    @Query("SELECT COUNT(pointId) FROM simplified_points WHERE routeId=:routeId AND tolerance=:tolerance")
    suspend fun fetchSimplifiedPointsCount(routeId: Long, tolerance: Double): Int

    @Query("SELECT COUNT(time) FROM points WHERE id_route=:routeId")
    suspend fun fetchPointsCount(routeId: Long): Int

    /**
     * Returns the count of changed rows, 0 when no route has this _id; updateRouteEndTime reports
     * the same way.
     */
    @Query("UPDATE route SET name=:name WHERE _id=:routeId")
    suspend fun updateRouteName(routeId: Long, name: String): Int

    @Query("UPDATE route SET end_time=:endTime WHERE _id=:routeId")
    suspend fun updateRouteEndTime(routeId: Long, endTime: Long): Int

    @Query("SELECT name FROM route WHERE _id=:routeId")
    suspend fun getRouteNameByRouteId(routeId: Long): String?

    @Query("DELETE FROM points WHERE id_route=:routeId")
    suspend fun deletePointsByRouteId(routeId: Long): Int

    @Query("DELETE FROM route WHERE _id=:routeId")
    suspend fun deleteRouteById(routeId: Long): Int

    @Query("DELETE FROM simplified_points WHERE routeId=:routeId")
    suspend fun deleteSimplifiedPointsByRouteId(routeId: Long): Int

    /**
     * Same update as updateRouteName, without a row count.
     */
    @Query("UPDATE route SET name=:tripName WHERE _id=:routeId")
    suspend fun updateTripNameByRouteId(routeId: Long, tripName: String)

    /**
     * All three deletes share one transaction, so the route, its points and its simplified points
     * go together or not at all.
     */
    @Transaction
    suspend fun deleteRouteDataById(routeId: Long) {
        deleteRouteById(routeId)
        deletePointsByRouteId(routeId)
        deleteSimplifiedPointsByRouteId(routeId)
    }
}
