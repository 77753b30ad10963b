/*
 * Room DAO with one suspend query that returns the ROUTE row whose _id matches, or null if none
 * does.
 */
package com.mivinia.speedtracker.route_info_details.data.database

import androidx.room.Dao
import androidx.room.Query
import com.mivinia.speedtracker.data.entity.RouteInfoEntity

@Dao
interface RouteInfoDetailsDao {
    @Query(value = "SELECT * from ROUTE WHERE _id = :routeId")
    suspend fun getRouteById(routeId: Long): RouteInfoEntity?
}
