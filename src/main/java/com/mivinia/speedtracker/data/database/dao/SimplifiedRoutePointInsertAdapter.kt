/*
 * Binds a SimplifiedRoutePointEntity into an INSERT OR REPLACE on SIMPLIFIED_POINTS, in column
 * order.
 */
package com.mivinia.speedtracker.data.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.mivinia.speedtracker.data.entity.SimplifiedRoutePointEntity

class SimplifiedRoutePointInsertAdapter : EntityInsertAdapter<SimplifiedRoutePointEntity>() {
    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `SIMPLIFIED_POINTS` (`id`,`pointId`,`routeId`,`tolerance`) VALUES (?,?,?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: SimplifiedRoutePointEntity) {
        // A null id is written as NULL rather than a number.
        if (entity.id == null) {
            statement.bindNull(1)
        } else {
            statement.bindLong(1, entity.id!!)
        }
        // pointId holds the time of a point in POINTS, which is how the DAO joins the two tables.
        statement.bindLong(2, entity.pointId)
        statement.bindLong(3, entity.routeId)
        statement.bindDouble(4, entity.tolerance)
    }
}
