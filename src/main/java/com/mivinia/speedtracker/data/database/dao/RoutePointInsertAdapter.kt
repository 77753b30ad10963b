/*
 * Binds a RoutePointEntity into an INSERT OR REPLACE on the POINTS table, filling the ten
 * placeholders in column order. Nullable readings such as speed, position, altitude, accuracies
 * and bearing become SQL NULL when absent.
 */
package com.mivinia.speedtracker.data.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.mivinia.speedtracker.data.entity.RoutePointEntity

class RoutePointInsertAdapter : EntityInsertAdapter<RoutePointEntity>() {
    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `POINTS` (`id_route`,`time`,`pointType`,`speed`,`latitude`,`longitude`,`altitude`,`horizontalAccuracy`,`verticalAccuracy`,`bearing`) VALUES (?,?,?,?,?,?,?,?,?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: RoutePointEntity) {
        // routeInfo holds the owning route's _id and lands in id_route.
        statement.bindLong(1, entity.routeInfo)
        // timestamp lands in time, the value the DAO orders points by and that simplified rows
        // reference through pointId.
        statement.bindLong(2, entity.timestamp)
        statement.bindLong(3, entity.pointType.toLong())
        if (entity.speed == null) {
            statement.bindNull(4)
        } else {
            statement.bindDouble(4, entity.speed!!.toDouble())
        }
        if (entity.latitude == null) {
            statement.bindNull(5)
        } else {
            statement.bindDouble(5, entity.latitude!!)
        }
        if (entity.longitude == null) {
            statement.bindNull(6)
        } else {
            statement.bindDouble(6, entity.longitude!!)
        }
        if (entity.altitude == null) {
            statement.bindNull(7)
        } else {
            statement.bindDouble(7, entity.altitude!!)
        }
        if (entity.horizontalAccuracy == null) {
            statement.bindNull(8)
        } else {
            statement.bindDouble(8, entity.horizontalAccuracy!!.toDouble())
        }
        if (entity.verticalAccuracy == null) {
            statement.bindNull(9)
        } else {
            statement.bindDouble(9, entity.verticalAccuracy!!.toDouble())
        }
        // bearing is bound without conversion, unlike the float fields above.
        if (entity.bearing == null) {
            statement.bindNull(10)
        } else {
            statement.bindDouble(10, entity.bearing)
        }
    }
}
