/*
 * Room migrations that reshape the ROUTE and POINTS tables across schema versions, each running
 * raw SQL on the database it is given. Changes to column definitions follow the same sequence:
 * create a backup table with the new schema, copy rows into it, drop the old table, then rename
 * the backup. This is needed because SQLite cannot change existing column definitions in place.
 * Later migrations depend on the tables the earlier ones leave behind; for example, MIGRATION_5_6
 * copies summary columns that MIGRATION_3_4 added. Derived values are filled in only after the
 * copy and rename.
 */
package com.mivinia.speedtracker.core.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Rebuilds ROUTE with summary columns and fills its averages, then rebuilds POINTS and fills
 * ROUTE's elevation bounds from it. The elevation updates must come last because they read the new
 * POINTS table.
 */
val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE ROUTE_backup (" +
                "sended_to_analytics INTEGER NOT NULL DEFAULT 1, " +
                "end_time INTEGER NOT NULL DEFAULT 0, " +
                "dis_total REAL NOT NULL, " +
                "_id INTEGER PRIMARY KEY NOT NULL, " +
                "pointsCount INTEGER NOT NULL DEFAULT 0, " +
                "name TEXT NOT NULL DEFAULT '', " +
                "start_time INTEGER NOT NULL, " +
                "time_move REAL NOT NULL, " +
                "time_stop REAL NOT NULL, " +
                "speed_max REAL, " +
                "maxX REAL DEFAULT 0.0, " +
                "minX REAL DEFAULT 0.0, " +
                "maxY REAL DEFAULT 0.0, " +
                "minY REAL DEFAULT 0.0, " +
                "average_speed_moving REAL DEFAULT 0.0," +
                "average_speed_overall REAL DEFAULT 0.0, " +
                "minSpeed REAL DEFAULT 0.0, " +
                "maxElevation REAL DEFAULT 0.0, " +
                "minElevation REAL DEFAULT 0.0" +
                ")"
        )
        // Columns not listed take their defaults, e.g. pointsCount 0. Stored times are divided by
        // 1000.0, so 90500 becomes 90.5.
        database.execSQL(
            "INSERT OR REPLACE INTO ROUTE_backup " +
                "(_id, name, start_time,end_time,time_move, time_stop, dis_total, speed_max,sended_to_analytics) " +
                "SELECT _id, name, start_time,end_time,time_move/1000.0, time_stop/1000.0, dis_total, speed_max,sended_to_analytics " +
                "FROM ROUTE"
        )
        // The old table is dropped only after its rows are copied, and the rename gives the new
        // table the name the following statements query.
        database.execSQL("DROP TABLE ROUTE")
        database.execSQL("ALTER TABLE ROUTE_backup RENAME TO ROUTE")
        // This runs on the times already converted to seconds. For example, dis_total 1000 with
        // time_move 90 and time_stop 10 gives 1000/100 = 10. If both times are 0, SQLite yields
        // NULL rather than failing.
        database.execSQL("UPDATE ROUTE SET average_speed_overall = ((dis_total/(time_move + time_stop)))")
        // For example, 1000/90 ≈ 11.1; a route with zero moving time gets NULL.
        database.execSQL("UPDATE ROUTE SET average_speed_moving = dis_total/time_move")

        // POINTS table migration
        database.execSQL(
            "CREATE TABLE POINTS_backup (" +
                "id_route INTEGER  NOT NULL DEFAULT 0, " +
                "time INTEGER PRIMARY KEY NOT NULL DEFAULT 0, " +
                "latitude REAL DEFAULT 0.0, " +
                "longitude REAL DEFAULT 0.0, " +
                "altitude REAL DEFAULT -102400," +
                "bearing REAL, " +
                "speed REAL DEFAULT 0, " +
                "pointType INTEGER NOT NULL  DEFAULT 0," +
                "horizontalAccuracy REAL DEFAULT 0.0," +
                "verticalAccuracy REAL DEFAULT 0.0" +
                ")"
        )
        // Because time is the primary key, points sharing a time collapse into one row, with the
        // later copy replacing the earlier one. pointType and both accuracy columns take their
        // defaults.
        database.execSQL(
            "INSERT OR REPLACE INTO POINTS_backup " +
                "(id_route, time, latitude, longitude, altitude, bearing, speed) " +
                "SELECT id_route ,time, latitude, longitude, altitude, bearing, speed " +
                "FROM POINTS"
        )
        database.execSQL("DROP TABLE POINTS")
        database.execSQL("ALTER TABLE POINTS_backup RENAME TO POINTS")
        // If a route has no points, the subquery returns NULL, so both elevation columns become
        // NULL instead of keeping their 0.0 default.
        database.execSQL("UPDATE ROUTE SET maxElevation = (SELECT MAX(altitude) FROM POINTS WHERE POINTS.id_route = ROUTE._id)")
        database.execSQL("UPDATE ROUTE SET minElevation = (SELECT MIN(altitude) FROM POINTS WHERE POINTS.id_route = ROUTE._id)")
    }
}

val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Deletes every route whose _id no row in POINTS references.
        database.execSQL("DELETE FROM ROUTE WHERE _id NOT IN (SELECT DISTINCT id_route FROM POINTS)")
    }
}

val MIGRATION_5_6 = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The rebuild adds AUTOINCREMENT to _id, which SQLite cannot add to an existing table.
        // Copied rows keep their explicit _id values, and new ids are then assigned above the
        // largest one used.
        database.execSQL(
            "CREATE TABLE ROUTE_backup (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "sended_to_analytics INTEGER NOT NULL DEFAULT 1, " +
                "end_time INTEGER NOT NULL DEFAULT 0, " +
                "dis_total REAL NOT NULL, " +
                "pointsCount INTEGER NOT NULL DEFAULT 0, " +
                "name TEXT NOT NULL DEFAULT '', " +
                "start_time INTEGER NOT NULL, " +
                "time_move REAL NOT NULL, " +
                "time_stop REAL NOT NULL, " +
                "speed_max REAL, " +
                "maxX REAL DEFAULT 0.0, " +
                "minX REAL DEFAULT 0.0, " +
                "maxY REAL DEFAULT 0.0, " +
                "minY REAL DEFAULT 0.0, " +
                "average_speed_moving REAL DEFAULT 0.0," +
                "average_speed_overall REAL DEFAULT 0.0, " +
                "minSpeed REAL DEFAULT 0.0, " +
                "maxElevation REAL DEFAULT 0.0, " +
                "minElevation REAL DEFAULT 0.0" +
                ")"
        )
        database.execSQL(
            "INSERT OR REPLACE INTO ROUTE_backup " +
                "(_id, start_time, name, dis_total, time_stop, time_move, maxX, minX, maxY, minY, speed_max, minSpeed, maxElevation, minElevation, pointsCount, end_time, sended_to_analytics, average_speed_overall, average_speed_moving) " +
                "SELECT _id, start_time, name, dis_total,  time_stop, time_move, maxX, minX, maxY, minY, speed_max, minSpeed, maxElevation, minElevation, pointsCount, end_time, sended_to_analytics, average_speed_overall, average_speed_moving " +
                "FROM ROUTE"
        )
        database.execSQL("DROP TABLE ROUTE")
        database.execSQL("ALTER TABLE ROUTE_backup RENAME TO ROUTE")
        // Removes points whose route is not in the rebuilt table, so every remaining point refers
        // to an existing route.
        database.execSQL("DELETE FROM POINTS WHERE id_route NOT IN (SELECT _id FROM ROUTE)")
    }
}

val MIGRATION_7_8 = object : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Only clears the rows; the table's structure is unchanged.
        database.execSQL("DELETE FROM SIMPLIFIED_POINTS")
    }
}
