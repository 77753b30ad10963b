/*
 * Upgrades schema version 6 to 7 by creating SIMPLIFIED_POINTS with the same columns
 * createAllTables uses for new databases; IF NOT EXISTS skips a table that is already there.
 */
package com.mivinia.speedtracker.core.database

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

internal class AppDatabase_AutoMigration_6_7_Impl : Migration(6, 7) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `SIMPLIFIED_POINTS` (`id` INTEGER, `pointId` INTEGER NOT NULL, `routeId` INTEGER NOT NULL, `tolerance` REAL NOT NULL, PRIMARY KEY(`id`))")
  }
}
