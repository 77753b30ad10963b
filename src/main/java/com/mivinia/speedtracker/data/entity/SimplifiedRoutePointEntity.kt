package com.mivinia.speedtracker.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting the referenced point or route also deletes this row. The unique index on point_id
 * allows each point at most one simplified entry.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = PointEntity::class, parentColumns = ["id"], childColumns = ["point_id"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = RouteEntity::class, parentColumns = ["route_id"], childColumns = ["route_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["point_id"], unique = true), Index(value = ["route_id"])],
    tableName = "simplified_point"
)
data class SimplifiedRoutePointEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long? = null,
    @ColumnInfo(name = "point_id")
    val pointId: Long,
    @ColumnInfo(name = "route_id")
    val routeId: Long,
    @ColumnInfo(name = "toleprance")
    val tolerance: Double
)
