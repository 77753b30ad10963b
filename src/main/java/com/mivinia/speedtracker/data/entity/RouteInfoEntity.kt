/*
 * Stores one recorded route per ROUTE table row as summary figures: start and end times, total
 * distance, stopped and moving time, latitude, longitude, speed and elevation bounds, point count
 * and average speeds.
 */
package com.mivinia.speedtracker.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id stays null until insert, and autoGenerate lets SQLite assign it, so new routes are built
 * without one. The defaultValue entries only set the table's column defaults, so Kotlin callers
 * must still pass every argument except the id.
 */
@Entity(tableName = "ROUTE")
data class RouteInfoEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val identifier: Long? = null,
    @ColumnInfo(name = "start_time")
    val creationTime: Long,
    @ColumnInfo(name = "name", defaultValue = "")
    val name: String,
    @ColumnInfo(name = "dis_total")
    val distance: Double,
    @ColumnInfo(name = "time_stop")
    val stoppedTime: Double,
    @ColumnInfo(name = "time_move")
    val travelledTime: Double,
    @ColumnInfo(name = "maxX", defaultValue = "0.0")
    val maxLatitude: Double?,
    @ColumnInfo(name = "minX", defaultValue = "0.0")
    val minLatitude: Double?,
    @ColumnInfo(name = "maxY", defaultValue = "0.0")
    val maxLongitude: Double?,
    @ColumnInfo(name = "minY", defaultValue = "0.0")
    val minLongitude: Double?,
    @ColumnInfo(name = "speed_max")
    val maxSpeed: Float?,
    @ColumnInfo(name = "minSpeed", defaultValue = "0.0")
    val minSpeed: Float?,
    @ColumnInfo(name = "maxElevation", defaultValue = "0.0")
    val maxElevation: Double?,
    @ColumnInfo(name = "minElevation", defaultValue = "0.0")
    val minElevation: Double?,
    @ColumnInfo(name = "pointsCount", defaultValue = "0")
    val pointsCount: Long,
    @ColumnInfo(name = "end_time", defaultValue = "0")
    val endTime: Long,
    @ColumnInfo(name = "sended_to_analytics", defaultValue = "1")
    val sendedToAnalytics: Boolean,
    @ColumnInfo(name = "average_speed_overall", defaultValue = "0.0")
    val averageSpeedOverall: Float?,
    @ColumnInfo(name = "average_speed_moving", defaultValue = "0.0")
    val averageSpeedMoving: Float?
)
