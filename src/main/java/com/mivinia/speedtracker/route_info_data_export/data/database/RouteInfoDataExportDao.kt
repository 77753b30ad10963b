/*
 * Room DAO for export: reads one route row and that route's point rows by route id.
 */
package com.mivinia.speedtracker.route_info_data_export.data.database

import androidx.room.Dao
import androidx.room.Query
import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.data.entity.RoutePointEntity

@Dao
interface RouteInfoDataExportDao {

    /**
     * Returns null when no ROUTE row has this _id, while the points query returns an empty list
     * when nothing matches.
     */
    @Query("SELECT * from ROUTE WHERE _id = :routeId")
    suspend fun getRouteById(routeId: Long): RouteInfoEntity?

    @Query("SELECT * FROM POINTS WHERE id_route = :routeId")
    suspend fun getAllPointsByRouteId(routeId: Long): List<RoutePointEntity>
}
