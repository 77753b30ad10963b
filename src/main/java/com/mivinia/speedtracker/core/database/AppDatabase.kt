/*
 * Declares the Room database at schema version 8 over the point, route and simplified-point
 * tables, and exposes four DAOs through abstract accessors that Room implements. Upgrades from
 * version 6 to 7 run automatically, and the schema is exported.
 */
package com.mivinia.speedtracker.core.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import com.mivinia.speedtracker.data.database.dao.RouteDBDao
import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.data.entity.RoutePointEntity
import com.mivinia.speedtracker.data.entity.SimplifiedRoutePointEntity
import com.mivinia.speedtracker.route_info.data.database.RouteInfoDao
import com.mivinia.speedtracker.route_info_data_export.data.database.RouteInfoDataExportDao
import com.mivinia.speedtracker.route_info_details.data.database.RouteInfoDetailsDao

/**
 * Must equal the version given to the open delegate in AppDatabase_Impl. Raising it needs a
 * migration to the new value, since the only automatic step covers 6 to 7.
 */
private const val DB_VERSION = 8

@Database(
    entities = [
        RoutePointEntity::class,
        RouteInfoEntity::class,
        SimplifiedRoutePointEntity::class
    ],
    version = DB_VERSION,
    autoMigrations = [
        AutoMigration(
            from = 6, to = 7
        )
    ],
    exportSchema = true
)
abstract class AppDatabase: RoomDatabase() {
    abstract fun routeDBDao(): RouteDBDao
    abstract fun routeInfoDetailsDao(): RouteInfoDetailsDao
    abstract fun routeInfoDao(): RouteInfoDao
    abstract fun routeInfoDataExportDao(): RouteInfoDataExportDao
}
