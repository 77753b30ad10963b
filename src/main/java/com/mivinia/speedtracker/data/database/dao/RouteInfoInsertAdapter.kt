/*
 * Binds a RouteInfoEntity into an INSERT OR REPLACE on the ROUTE table, so a row whose key already
 * exists is overwritten rather than rejected. Room calls createQuery for the SQL text and bind for
 * each entity. bind fills the 1-based placeholders in the same order as the column list, so
 * reordering either side alone would shift values into the wrong columns. Nullable fields are
 * written as SQL NULL instead of a number.
 */
package com.mivinia.speedtracker.data.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.mivinia.speedtracker.data.entity.RouteInfoEntity

class RouteInfoInsertAdapter : EntityInsertAdapter<RouteInfoEntity>() {
    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `ROUTE` (`_id`,`start_time`,`name`,`dis_total`,`time_stop`,`time_move`,`maxX`,`minX`,`maxY`,`minY`,`speed_max`,`minSpeed`,`maxElevation`,`minElevation`,`pointsCount`,`end_time`,`sended_to_analytics`,`average_speed_overall`,`average_speed_moving`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    override fun bind(statement: SQLiteStatement, entity: RouteInfoEntity) {
        // A null identifier goes in as NULL for _id instead of a number.
        if (entity.identifier == null) {
            statement.bindNull(1)
        } else {
            statement.bindLong(1, entity.identifier!!)
        }
        statement.bindLong(2, entity.creationTime)
        statement.bindText(3, entity.name)
        statement.bindDouble(4, entity.distance)
        statement.bindDouble(5, entity.stoppedTime)
        statement.bindDouble(6, entity.travelledTime)
        // Latitude bounds go to maxX and minX, and the longitude bounds below go to maxY and minY.
        if (entity.maxLatitude == null) {
            statement.bindNull(7)
        } else {
            statement.bindDouble(7, entity.maxLatitude!!)
        }
        if (entity.minLatitude == null) {
            statement.bindNull(8)
        } else {
            statement.bindDouble(8, entity.minLatitude!!)
        }
        if (entity.maxLongitude == null) {
            statement.bindNull(9)
        } else {
            statement.bindDouble(9, entity.maxLongitude!!)
        }
        if (entity.minLongitude == null) {
            statement.bindNull(10)
        } else {
            statement.bindDouble(10, entity.minLongitude!!)
        }
        // Speeds are widened to double for binding, so 12.5f is stored as 12.5.
        if (entity.maxSpeed == null) {
            statement.bindNull(11)
        } else {
            statement.bindDouble(11, entity.maxSpeed!!.toDouble())
        }
        if (entity.minSpeed == null) {
            statement.bindNull(12)
        } else {
            statement.bindDouble(12, entity.minSpeed!!.toDouble())
        }
        if (entity.maxElevation == null) {
            statement.bindNull(13)
        } else {
            statement.bindDouble(13, entity.maxElevation!!)
        }
        if (entity.minElevation == null) {
            statement.bindNull(14)
        } else {
            statement.bindDouble(14, entity.minElevation!!)
        }
        statement.bindLong(15, entity.pointsCount.toLong())
        statement.bindLong(16, entity.endTime)
        // The flag is stored as an integer: 1 for true and 0 for false.
        val tmp = if (entity.sendedToAnalytics) 1 else 0
        statement.bindLong(17, tmp.toLong())
        if (entity.averageSpeedOverall == null) {
            statement.bindNull(18)
        } else {
            statement.bindDouble(18, entity.averageSpeedOverall!!.toDouble())
        }
        if (entity.averageSpeedMoving == null) {
            statement.bindNull(19)
        } else {
            statement.bindDouble(19, entity.averageSpeedMoving!!.toDouble())
        }
    }
}
