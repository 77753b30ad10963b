/*
 * Implements AppDatabase for Room. The open delegate creates, drops and validates the POINTS,
 * ROUTE and SIMPLIFIED_POINTS tables at version 8, and it starts invalidation tracking on each
 * open. On an upgrade Room runs onPreMigrate, then the migrations from createAutoMigrations, then
 * onValidateSchema, which rejects any table that differs from the expected layout. The DAO getters
 * build each DAO once, on first use, with this database instance.
 */
package com.mivinia.speedtracker.core.database

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import com.mivinia.speedtracker.data.database.dao.RouteDBDao
import com.mivinia.speedtracker.data.database.dao.RouteDBDao_Impl
import com.mivinia.speedtracker.route_info.data.database.RouteInfoDao
import com.mivinia.speedtracker.route_info.data.database.RouteInfoDao_Impl
import com.mivinia.speedtracker.route_info_data_export.data.database.RouteInfoDataExportDao
import com.mivinia.speedtracker.route_info_data_export.data.database.RouteInfoDataExportDao_Impl
import com.mivinia.speedtracker.route_info_details.data.database.RouteInfoDetailsDao
import com.mivinia.speedtracker.route_info_details.data.database.RouteInfoDetailsDao_Impl
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "ConvertSecondaryConstructorToPrimary", "DEPRECATION", "DEPRECATED_DECLARATION"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls still build a single
   * RouteDBDao_Impl; the other three DAO fields work the same way.
   */
  private val _routeDBDao: Lazy<RouteDBDao> = lazy {
    RouteDBDao_Impl(this)
  }

  private val _routeInfoDetailsDao: Lazy<RouteInfoDetailsDao> = lazy {
    RouteInfoDetailsDao_Impl(this)
  }

  private val _routeInfoDao: Lazy<RouteInfoDao> = lazy {
    RouteInfoDao_Impl(this)
  }

  private val _routeInfoDataExportDao: Lazy<RouteInfoDataExportDao> = lazy {
    RouteInfoDataExportDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 8 must match DB_VERSION. The first hash string is the same value createAllTables
    // writes into room_master_table, and Room compares the stored identity_hash with these hashes
    // on open, so both places must change together.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(8,
        "950c7769ede653d0acdd57d315aa641e", "83ab6260972dc8fde24bafbd9784ae9d") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The primary key is time alone, so two points with the same time value conflict even when
        // their id_route differs. onValidateSchema expects these exact default texts, so a default
        // edited here must also be edited there.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `POINTS` (`id_route` INTEGER NOT NULL DEFAULT 0, `time` INTEGER NOT NULL DEFAULT 0, `pointType` INTEGER NOT NULL DEFAULT 0, `speed` REAL DEFAULT 0, `latitude` REAL DEFAULT 0.0, `longitude` REAL DEFAULT 0.0, `altitude` REAL DEFAULT -102400, `horizontalAccuracy` REAL DEFAULT 0.0, `verticalAccuracy` REAL DEFAULT 0.0, `bearing` REAL, PRIMARY KEY(`time`))")
        // AUTOINCREMENT stops SQLite from reusing the _id of deleted routes. The columns without
        // NOT NULL, such as speed_max, can hold null and are read back as nullable.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ROUTE` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `start_time` INTEGER NOT NULL, `name` TEXT NOT NULL DEFAULT '', `dis_total` REAL NOT NULL, `time_stop` REAL NOT NULL, `time_move` REAL NOT NULL, `maxX` REAL DEFAULT 0.0, `minX` REAL DEFAULT 0.0, `maxY` REAL DEFAULT 0.0, `minY` REAL DEFAULT 0.0, `speed_max` REAL, `minSpeed` REAL DEFAULT 0.0, `maxElevation` REAL DEFAULT 0.0, `minElevation` REAL DEFAULT 0.0, `pointsCount` INTEGER NOT NULL DEFAULT 0, `end_time` INTEGER NOT NULL DEFAULT 0, `sended_to_analytics` INTEGER NOT NULL DEFAULT 1, `average_speed_overall` REAL DEFAULT 0.0, `average_speed_moving` REAL DEFAULT 0.0)")
        // This is the same statement as the 6-to-7 auto-migration, so fresh and upgraded databases
        // end with identical tables. Because id is declared INTEGER and is the primary key, it
        // aliases the rowid, and inserting null gets a new id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `SIMPLIFIED_POINTS` (`id` INTEGER, `pointId` INTEGER NOT NULL, `routeId` INTEGER NOT NULL, `tolerance` REAL NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps one row and overwrites any hash left by an earlier
        // schema.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '950c7769ede653d0acdd57d315aa641e')")
      }

      // Only the entity tables are dropped; room_master_table stays, and createAllTables later
      // overwrites its hash.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `POINTS`")
        connection.execSQL("DROP TABLE IF EXISTS `ROUTE`")
        connection.execSQL("DROP TABLE IF EXISTS `SIMPLIFIED_POINTS`")
      }

      // No seed rows are written, so a new database starts with empty tables.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Hooks the invalidation tracker to this connection so that writes to the tables listed in
        // createInvalidationTracker reach observers of those tables.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes any full-text-search sync triggers before the migrations run; this schema
        // declares no FTS tables.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table in turn and compares it with the live table.
      // The first mismatch returns an invalid result that names the entity class and dumps the
      // Expected and Found layouts; Room treats this after a migration as a failed migration.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsPOINTS: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, SQL type, NOT NULL flag, position in the primary key (0 when not
        // part of it), default text and createdFrom; time has position 1 because it is the only
        // key column.
        _columnsPOINTS.put("id_route", TableInfo.Column("id_route", "INTEGER", true, 0, "0", 1))
        _columnsPOINTS.put("time", TableInfo.Column("time", "INTEGER", true, 1, "0", 1))
        _columnsPOINTS.put("pointType", TableInfo.Column("pointType", "INTEGER", true, 0, "0", 1))
        // speed expects the default text "0" where latitude expects "0.0", mirroring the CREATE
        // statement exactly.
        _columnsPOINTS.put("speed", TableInfo.Column("speed", "REAL", false, 0, "0", 1))
        _columnsPOINTS.put("latitude", TableInfo.Column("latitude", "REAL", false, 0, "0.0", 1))
        _columnsPOINTS.put("longitude", TableInfo.Column("longitude", "REAL", false, 0, "0.0", 1))
        _columnsPOINTS.put("altitude", TableInfo.Column("altitude", "REAL", false, 0, "-102400",
            1))
        _columnsPOINTS.put("horizontalAccuracy", TableInfo.Column("horizontalAccuracy", "REAL",
            false, 0, "0.0", 1))
        _columnsPOINTS.put("verticalAccuracy", TableInfo.Column("verticalAccuracy", "REAL", false,
            0, "0.0", 1))
        // bearing has no DEFAULT clause, so the expected default is null.
        _columnsPOINTS.put("bearing", TableInfo.Column("bearing", "REAL", false, 0, null, 1))
        val _foreignKeysPOINTS: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPOINTS: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPOINTS: TableInfo = TableInfo("POINTS", _columnsPOINTS, _foreignKeysPOINTS,
            _indicesPOINTS)
        // read() loads the live columns, foreign keys and indices. A missing table has no columns
        // and so fails the comparison below.
        val _existingPOINTS: TableInfo = read(connection, "POINTS")
        // Equality covers the name, every column, the foreign keys and the indices, so an extra
        // column in the live table is also a mismatch.
        if (!_infoPOINTS.equals(_existingPOINTS)) {
          return ValidationResult(false, """
              |POINTS(com.mivinia.speedtracker.data.entity.RoutePointEntity).
              | Expected:
              |""".trimMargin() + _infoPOINTS + """
              |
              | Found:
              |""".trimMargin() + _existingPOINTS)
        }
        val _columnsROUTE: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // _id is not NOT NULL, because the CREATE statement declares no NOT NULL on it even though
        // it is the key.
        _columnsROUTE.put("_id", TableInfo.Column("_id", "INTEGER", false, 1, null, 1))
        _columnsROUTE.put("start_time", TableInfo.Column("start_time", "INTEGER", true, 0, null, 1))
        // The expected default includes the quotes, '' , as written in the CREATE statement.
        _columnsROUTE.put("name", TableInfo.Column("name", "TEXT", true, 0, "''", 1))
        _columnsROUTE.put("dis_total", TableInfo.Column("dis_total", "REAL", true, 0, null, 1))
        _columnsROUTE.put("time_stop", TableInfo.Column("time_stop", "REAL", true, 0, null, 1))
        _columnsROUTE.put("time_move", TableInfo.Column("time_move", "REAL", true, 0, null, 1))
        _columnsROUTE.put("maxX", TableInfo.Column("maxX", "REAL", false, 0, "0.0", 1))
        _columnsROUTE.put("minX", TableInfo.Column("minX", "REAL", false, 0, "0.0", 1))
        _columnsROUTE.put("maxY", TableInfo.Column("maxY", "REAL", false, 0, "0.0", 1))
        _columnsROUTE.put("minY", TableInfo.Column("minY", "REAL", false, 0, "0.0", 1))
        _columnsROUTE.put("speed_max", TableInfo.Column("speed_max", "REAL", false, 0, null, 1))
        _columnsROUTE.put("minSpeed", TableInfo.Column("minSpeed", "REAL", false, 0, "0.0", 1))
        _columnsROUTE.put("maxElevation", TableInfo.Column("maxElevation", "REAL", false, 0, "0.0",
            1))
        _columnsROUTE.put("minElevation", TableInfo.Column("minElevation", "REAL", false, 0, "0.0",
            1))
        _columnsROUTE.put("pointsCount", TableInfo.Column("pointsCount", "INTEGER", true, 0, "0", 1))
        _columnsROUTE.put("end_time", TableInfo.Column("end_time", "INTEGER", true, 0, "0", 1))
        // Default 1 here, unlike the 0 defaults of pointsCount and end_time; change it in both
        // places together.
        _columnsROUTE.put("sended_to_analytics", TableInfo.Column("sended_to_analytics", "INTEGER",
            true, 0, "1", 1))
        _columnsROUTE.put("average_speed_overall", TableInfo.Column("average_speed_overall", "REAL",
            false, 0, "0.0", 1))
        _columnsROUTE.put("average_speed_moving", TableInfo.Column("average_speed_moving", "REAL",
            false, 0, "0.0", 1))
        val _foreignKeysROUTE: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesROUTE: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoROUTE: TableInfo = TableInfo("ROUTE", _columnsROUTE, _foreignKeysROUTE,
            _indicesROUTE)
        val _existingROUTE: TableInfo = read(connection, "ROUTE")
        if (!_infoROUTE.equals(_existingROUTE)) {
          return ValidationResult(false, """
              |ROUTE(com.mivinia.speedtracker.data.entity.RouteInfoEntity).
              | Expected:
              |""".trimMargin() + _infoROUTE + """
              |
              | Found:
              |""".trimMargin() + _existingROUTE)
        }
        val _columnsSIMPLIFIEDPOINTS: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id is nullable with key position 1, matching the statement shared by createAllTables and
        // the 6-to-7 migration.
        _columnsSIMPLIFIEDPOINTS.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
        _columnsSIMPLIFIEDPOINTS.put("pointId", TableInfo.Column("pointId", "INTEGER", true, 0, null,
            1))
        _columnsSIMPLIFIEDPOINTS.put("routeId", TableInfo.Column("routeId", "INTEGER", true, 0, null,
            1))
        _columnsSIMPLIFIEDPOINTS.put("tolerance", TableInfo.Column("tolerance", "REAL", true, 0,
            null, 1))
        val _foreignKeysSIMPLIFIEDPOINTS: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSIMPLIFIEDPOINTS: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSIMPLIFIEDPOINTS: TableInfo = TableInfo("SIMPLIFIED_POINTS",
            _columnsSIMPLIFIEDPOINTS, _foreignKeysSIMPLIFIEDPOINTS, _indicesSIMPLIFIEDPOINTS)
        val _existingSIMPLIFIEDPOINTS: TableInfo = read(connection, "SIMPLIFIED_POINTS")
        if (!_infoSIMPLIFIEDPOINTS.equals(_existingSIMPLIFIEDPOINTS)) {
          return ValidationResult(false, """
              |SIMPLIFIED_POINTS(com.mivinia.speedtracker.data.entity.SimplifiedRoutePointEntity).
              | Expected:
              |""".trimMargin() + _infoSIMPLIFIEDPOINTS + """
              |
              | Found:
              |""".trimMargin() + _existingSIMPLIFIEDPOINTS)
        }
        // This is reached only when all three tables match.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // There are no FTS shadow tables or views, so both maps stay empty and the tracker watches
    // only the three named tables.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "POINTS", "ROUTE",
        "SIMPLIFIED_POINTS")
  }

  public override fun clearAllTables() {
    // false is the has-foreign-keys flag, matching the empty foreign-key sets above.
    // room_master_table is not listed, so its rows are left in place.
    super.performClear(false, "POINTS", "ROUTE", "SIMPLIFIED_POINTS")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // Maps each DAO to the converter classes its implementation needs, so Room can check that they
    // were supplied.
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(RouteDBDao::class, RouteDBDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RouteInfoDetailsDao::class, RouteInfoDetailsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RouteInfoDao::class, RouteInfoDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RouteInfoDataExportDao::class, RouteInfoDataExportDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty because the 6-to-7 auto-migration needs no AutoMigrationSpec, which also leaves the
   * autoMigrationSpecs map below unused.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
      mutableSetOf()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // This is the only automatic step, so a database at version 7 needs some other migration to
    // reach version 8.
    _autoMigrations.add(AppDatabase_AutoMigration_6_7_Impl())
    return _autoMigrations
  }

  /**
   * Returns the same DAO instance for the life of this database, built on the first call; the
   * three getters below work the same way.
   */
  public override fun routeDBDao(): RouteDBDao = _routeDBDao.value

  public override fun routeInfoDetailsDao(): RouteInfoDetailsDao = _routeInfoDetailsDao.value

  public override fun routeInfoDao(): RouteInfoDao = _routeInfoDao.value

  public override fun routeInfoDataExportDao(): RouteInfoDataExportDao = _routeInfoDataExportDao.value
}
