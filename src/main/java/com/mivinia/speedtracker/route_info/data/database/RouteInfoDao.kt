/*
 * Room queries over the ROUTE and POINTS tables. They return full route rows, only each route's
 * dis_total, or the points whose id_route matches a given route id.
 */
package com.mivinia.speedtracker.route_info.data.database

import androidx.room.Dao
import androidx.room.Query
import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.data.entity.RoutePointEntity

@Dao
interface RouteInfoDao {
    @Query("SELECT * FROM ROUTE")
    suspend fun getAllRoutes(): List<RouteInfoEntity>

    @Query("SELECT dis_total FROM ROUTE")
    suspend fun getAllRoutesDistances(): List<Double>

    @Query("SELECT * FROM POINTS WHERE id_route = :routeId")
    suspend fun getAllPointsByRouteId(routeId: Long): List<RoutePointEntity>
}
