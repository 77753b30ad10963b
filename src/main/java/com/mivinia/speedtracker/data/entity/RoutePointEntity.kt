/*
 * Stores one recorded location sample per POINTS row, linked to a route through the id_route value
 * and holding speed, position, altitude, accuracy and bearing.
 */
package com.mivinia.speedtracker.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The timestamp alone is the primary key, so two samples with the same time cannot be stored as
 * separate rows, even for different routes.
 */
@Entity(tableName = "POINTS")
data class RoutePointEntity(
    @ColumnInfo(name = "id_route", defaultValue = "0")
    val routeInfo: Long,
    @PrimaryKey
    @ColumnInfo(name = "time", defaultValue = "0")
    val timestamp: Long,
    @ColumnInfo(name = "pointType", defaultValue = "0")
    val pointType: Int,
    @ColumnInfo(name = "speed", defaultValue = "0")
    val speed: Float?,
    @ColumnInfo(name = "latitude", defaultValue = "0.0")
    val latitude: Double?,
    @ColumnInfo(name = "longitude", defaultValue = "0.0")
    val longitude: Double?,
    @ColumnInfo(name = "altitude", defaultValue = "-102400")
    val altitude: Double?,
    @ColumnInfo(name = "horizontalAccuracy", defaultValue = "0.0")
    val horizontalAccuracy: Float?,
    @ColumnInfo(name = "verticalAccuracy", defaultValue = "0.0")
    val verticalAccuracy: Float?,
    @ColumnInfo(name = "bearing")
    val bearing: Double?,
)
