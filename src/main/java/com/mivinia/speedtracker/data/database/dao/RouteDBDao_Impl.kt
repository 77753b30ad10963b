/*
 * Each query method runs its statement inside performSuspending. Reads request a read-only
 * connection with no transaction, and writes request a writable connection inside a transaction.
 * Rows become entities through two private converters that look columns up by name, so SELECT *
 * and joined queries map the same way. When nothing matches, single-value reads return null, zero
 * or false, and list reads return an empty list. Most update and delete methods return the changed
 * row count, and the three insert adapters are built once in init and shared by every insert.
 */
package com.mivinia.speedtracker.data.database.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndex
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.mivinia.speedtracker.data.entity.FullSimplifiedRoutePoint
import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.data.entity.RoutePointEntity
import com.mivinia.speedtracker.data.entity.SimplifiedRoutePointEntity
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
/**
 * RouteDBDao in the form Room 2.7 generates it: every query prepares its statement on a pooled
 * connection, binds its arguments from index 1 and closes the statement in finally; inserts go
 * through the entity insert adapters.
 */
public class RouteDBDao_Impl(
    __db: RoomDatabase,
) : RouteDBDao {
    /**
     * All connection work of every method goes through this database; the DAO opens no connection
     * itself.
     */
    private val __db: RoomDatabase

    /**
     * Each adapter is created once in init and reused, so an insert does not build a new adapter
     * per call.
     */
    private val __insertAdapterOfRouteInfoEntity: EntityInsertAdapter<RouteInfoEntity>

    private val __insertAdapterOfRoutePointEntity: EntityInsertAdapter<RoutePointEntity>

    private val __insertAdapterOfSimplifiedRoutePointEntity: EntityInsertAdapter<SimplifiedRoutePointEntity>
    init {
        this.__db = __db
        this.__insertAdapterOfRouteInfoEntity = RouteInfoInsertAdapter()
        this.__insertAdapterOfRoutePointEntity = RoutePointInsertAdapter()
        this.__insertAdapterOfSimplifiedRoutePointEntity = SimplifiedRoutePointInsertAdapter()
    }

    /**
     * Runs writable and transactional, and returns the row id the adapter reports for the new
     * route row.
     */
    public override suspend fun insertRoute(route: RouteInfoEntity?): Long = performSuspending(__db,
        false, true) { _connection ->
        val _result: Long = __insertAdapterOfRouteInfoEntity.insertAndReturnId(_connection, route)
        _result
    }

    /**
     * Same connection mode as insertRoute, but the new row id is discarded.
     */
    public override suspend fun insertPoint(point: RoutePointEntity?): Unit = performSuspending(__db,
        false, true) { _connection ->
        __insertAdapterOfRoutePointEntity.insert(_connection, point)
    }

    /**
     * Returns the row id of the inserted simplified point, as insertRoute does for routes.
     */
    public override suspend fun insert(entity: SimplifiedRoutePointEntity?): Long =
        performSuspending(__db, false, true) { _connection ->
        val _result: Long = __insertAdapterOfSimplifiedRoutePointEntity.insertAndReturnId(_connection,
            entity)
        _result
    }

    /**
     * Both inserts share one transaction, so a failure in the point insert rolls back the route
     * insert too. The route's new id is not passed on, so the point must already carry its
     * id_route.
     */
    public override suspend fun insertRouteAndPoint(route: RouteInfoEntity?, point: RoutePointEntity?):
        Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfRouteInfoEntity.insert(_connection, route)
        __insertAdapterOfRoutePointEntity.insert(_connection, point)
    }

    /**
     * Runs the interface's default body inside one transaction, so a failure partway through rolls
     * back every write that body made before it.
     */
    public override suspend fun deleteRouteDataById(routeId: Long): Unit =
        performInTransactionSuspending(__db) {
        super@RouteDBDao_Impl.deleteRouteDataById(routeId)
    }

    public override suspend fun getRouteById(routeId: Long): RouteInfoEntity? {
        // Matches on the primary key, so at most one row comes back and a single step is enough.
        val _sql: String = "SELECT * FROM route WHERE _id=?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // SQLite placeholders are numbered from 1, so the first ? is bound at index 1.
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, routeId)
                val _result: RouteInfoEntity?
                if (_stmt.step()) {
                    _result = __entityStatementConverter_comMiviniaSpeedtrackerDataEntityRouteInfoEntity(_stmt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Has no ORDER BY, so the list follows whatever order SQLite scans the table in, and an empty
     * table gives an empty list.
     */
    public override suspend fun getAllRoutes(): List<RouteInfoEntity> {
        val _sql: String = "SELECT * FROM route"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: MutableList<RouteInfoEntity> = mutableListOf()
                while (_stmt.step()) {
                    _result.add(__entityStatementConverter_comMiviniaSpeedtrackerDataEntityRouteInfoEntity(_stmt))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getLastRouteId(): Long {
        // Only the id column is selected, so column 0 is read directly. With ids 3, 7 and 12
        // stored, the result is 12, and an empty table yields 0L.
        val _sql: String = "SELECT _id FROM route order by _id DESC limit 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: Long
                if (_stmt.step()) {
                    _result = _stmt.getLong(0)
                } else {
                    _result = 0L
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Uses the same ordering as getLastRouteId but returns the whole row, or null when the table
     * is empty.
     */
    public override suspend fun getLastRoute(): RouteInfoEntity? {
        val _sql: String = "SELECT * FROM route order by _id DESC limit 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: RouteInfoEntity?
                if (_stmt.step()) {
                    _result = __entityStatementConverter_comMiviniaSpeedtrackerDataEntityRouteInfoEntity(_stmt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Pages through a route's points in time order. With limit 50 and offset 100, points 101 to
     * 150 are returned. The Int arguments are widened to Long because SQLite binds integers as
     * 64-bit.
     */
    public override suspend fun fetchPoints(routeId: Long, limit: Int, offset: Int): List<RoutePointEntity> {
        val _sql: String = "SELECT * FROM points WHERE id_route=? ORDER BY time LIMIT ? offset ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, routeId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, limit.toLong())
                _argIndex = 3
                _stmt.bindLong(_argIndex, offset.toLong())
                val _result: MutableList<RoutePointEntity> = mutableListOf()
                while (_stmt.step()) {
                    _result.add(__entityStatementConverter_comMiviniaSpeedtrackerDataEntityRoutePointEntity(_stmt))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun fetchPointsInTime(routeId: Long, startTime: Long, endTime: Long): List<RoutePointEntity> {
        // Both time bounds are strict, so with startTime 1000 and endTime 2000 a point stamped
        // exactly 1000 or 2000 is left out. Points with a NULL speed are skipped as well.
        val _sql: String = "SELECT * FROM points WHERE id_route=? AND speed IS NOT NULL AND time>? AND time<? ORDER BY time"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, routeId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, startTime)
                _argIndex = 3
                _stmt.bindLong(_argIndex, endTime)
                val _result: MutableList<RoutePointEntity> = mutableListOf()
                while (_stmt.step()) {
                    _result.add(__entityStatementConverter_comMiviniaSpeedtrackerDataEntityRoutePointEntity(_stmt))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The index is zero-based in time order: 0 gives the earliest point, and an index past the
     * last point gives null.
     */
    public override suspend fun fetchRoutePointByIndex(routeId: Long, index: Int): RoutePointEntity? {
        val _sql: String = "SELECT * FROM points WHERE id_route=? ORDER BY time LIMIT 1 offset ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, routeId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, index.toLong())
                val _result: RoutePointEntity?
                if (_stmt.step()) {
                    _result = __entityStatementConverter_comMiviniaSpeedtrackerDataEntityRoutePointEntity(_stmt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun findMaxSpeedRoutePoint(routeId: Long): RoutePointEntity? {
        // The subquery finds the route's highest speed. When every speed is NULL, MAX is NULL and
        // IFNULL falls back to the row's own speed, so a NULL speed compares as unknown and no row
        // matches. With no ORDER BY, which of several points tied at the top speed comes first is
        // not fixed.
        val _sql: String = "SELECT * FROM points WHERE id_route=? and speed=IFNULL((SELECT MAX(p.speed) FROM points p WHERE p.id_route=?), speed)"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The query holds two placeholders, the outer filter and the subquery, so the same
                // route id is bound twice.
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, routeId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, routeId)
                val _result: RoutePointEntity?
                if (_stmt.step()) {
                    _result = __entityStatementConverter_comMiviniaSpeedtrackerDataEntityRoutePointEntity(_stmt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun findMaxAltitudeRoutePoint(routeId: Long): RoutePointEntity? {
        // Ties on the highest altitude go to the latest point. If altitude 120 occurs at times 5
        // and 9, the point at time 9 is returned. The inner LIMIT 1 has no effect on MAX, which
        // already yields one row.
        val _sql: String = "SELECT * FROM points WHERE id_route=? and altitude=IFNULL((SELECT MAX(p.altitude) FROM points p WHERE p.id_route=? LIMIT 1), altitude) ORDER BY time desc LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, routeId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, routeId)
                val _result: RoutePointEntity?
                if (_stmt.step()) {
                    _result = __entityStatementConverter_comMiviniaSpeedtrackerDataEntityRoutePointEntity(_stmt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun fetchLastRoutePointByTime(routeId: Long): RoutePointEntity? {
        // Returns the newest point of the route, or null when the route has none.
        val _sql: String = "SELECT * FROM points WHERE id_route=? ORDER BY `time` DESC LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, routeId)
                val _result: RoutePointEntity?
                if (_stmt.step()) {
                    _result = __entityStatementConverter_comMiviniaSpeedtrackerDataEntityRoutePointEntity(_stmt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun getRouteTripTime(routeId: Long): Long? {
        // The difference is computed in SQL. With start_time 1000 and end_time 4600, the result is
        // 3600. If either column is NULL, the result is NULL.
        val _sql: String = "SELECT end_time - start_time FROM route WHERE _id=?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, routeId)
                val _result: Long?
                if (_stmt.step()) {
                    // A NULL result and a missing route both come back as null, so callers can't
                    // tell them apart.
                    if (_stmt.isNull(0)) {
                        _result = null
                    } else {
                        _result = _stmt.getLong(0)
                    }
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun fetchFullSimplifiedRoutePoints(routeId: Long, tolerance: Double): List<FullSimplifiedRoutePoint> {
        // A simplified point refers to a point through its time: sp.pointId is matched against
        // rp.time. The tolerance must be equal as a double, so 0.5 does not match a row stored as
        // 0.50001.
        val _sql: String = "SELECT * FROM (SELECT * FROM points WHERE id_route=?) rp INNER JOIN simplified_points sp ON rp.time=sp.pointId WHERE sp.tolerance=? ORDER BY time"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, routeId)
                _argIndex = 2
                _stmt.bindDouble(_argIndex, tolerance)
                // The four simplified-point columns are found by name in the joined row, while the
                // converter below finds the point columns by its own names.
                val _columnIndexOfId: Int = getColumnIndex(_stmt, "id")
                val _columnIndexOfPointId: Int = getColumnIndex(_stmt, "pointId")
                val _columnIndexOfRouteId: Int = getColumnIndex(_stmt, "routeId")
                val _columnIndexOfTolerance: Int = getColumnIndex(_stmt, "tolerance")
                val _result: MutableList<FullSimplifiedRoutePoint> = mutableListOf()
                while (_stmt.step()) {
                    // Only the simplified point's id may be NULL; pointId, routeId and tolerance
                    // are read with non-null getters.
                    val _tmpId: Long? = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId)
                    val _tmpSimplifiedRoutePointEntity = SimplifiedRoutePointEntity(_tmpId,
                        _stmt.getLong(_columnIndexOfPointId), _stmt.getLong(_columnIndexOfRouteId),
                        _stmt.getDouble(_columnIndexOfTolerance))
                    val _tmpRoutePointEntity: RoutePointEntity =
                        __entityStatementConverter_comMiviniaSpeedtrackerDataEntityRoutePointEntity(_stmt)
                    // Each joined row yields one pair, in time order, and an unmatched tolerance
                    // gives an empty list.
                    _result.add(FullSimplifiedRoutePoint(_tmpSimplifiedRoutePointEntity, _tmpRoutePointEntity))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun hasPoints(routeId: Long, speed: Float): Boolean {
        // EXISTS always yields one row holding 0 or 1. The speed comparison is strict, so passing
        // 0f asks whether the route has any point faster than zero. Points with NULL speed never
        // count.
        val _sql: String = "SELECT EXISTS(SELECT * FROM points WHERE id_route =? AND speed>?)"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, routeId)
                _argIndex = 2
                _stmt.bindDouble(_argIndex, speed.toDouble())
                val _result: Boolean
                if (_stmt.step()) {
                    val _tmp: Int
                    // The 0-or-1 result is read as a long and anything non-zero is treated as
                    // true.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp != 0
                } else {
                    _result = false
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Like hasPoints, but on simplified points, with the tolerance needing an exact double match.
     */
    public override suspend fun hasSimplifiedPoints(routeId: Long, tolerance: Double): Boolean {
        val _sql: String = "SELECT EXISTS(SELECT * FROM simplified_points WHERE routeId=? AND tolerance=?)"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, routeId)
                _argIndex = 2
                _stmt.bindDouble(_argIndex, tolerance)
                val _result: Boolean
                if (_stmt.step()) {
                    val _tmp: Int
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp != 0
                } else {
                    _result = false
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun fetchSimplifiedPointsCount(routeId: Long, tolerance: Double): Int {
        // COUNT(pointId) counts only rows whose pointId is not NULL. The 64-bit count is narrowed
        // to Int.
        val _sql: String = "SELECT COUNT(pointId) FROM simplified_points WHERE routeId=? AND tolerance=?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, routeId)
                _argIndex = 2
                _stmt.bindDouble(_argIndex, tolerance)
                val _result: Int
                if (_stmt.step()) {
                    _result = _stmt.getLong(0).toInt()
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun fetchPointsCount(routeId: Long): Int {
        // Counts the route's points with a non-NULL time. An unknown route gives 0, because COUNT
        // always returns one row.
        val _sql: String = "SELECT COUNT(time) FROM points WHERE id_route=?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, routeId)
                val _result: Int
                if (_stmt.step()) {
                    _result = _stmt.getLong(0).toInt()
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns null both when the route is missing and when its name is NULL.
     */
    public override suspend fun getRouteNameByRouteId(routeId: Long): String? {
        val _sql: String = "SELECT name FROM route WHERE _id=?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, routeId)
                val _result: String?
                if (_stmt.step()) {
                    if (_stmt.isNull(0)) {
                        _result = null
                    } else {
                        _result = _stmt.getText(0)
                    }
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun updateRouteName(routeId: Long, name: String): Int {
        val _sql: String = "UPDATE route SET name=? WHERE _id=?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, name)
                _argIndex = 2
                _stmt.bindLong(_argIndex, routeId)
                // step runs the UPDATE. The changed-row count is then read on the same connection
                // before the transaction ends, so it reflects this statement: 1 for an existing
                // route, 0 for an unknown id.
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Sets the value that getRouteTripTime later subtracts start_time from, and returns the
     * changed-row count.
     */
    public override suspend fun updateRouteEndTime(routeId: Long, endTime: Long): Int {
        val _sql: String = "UPDATE route SET end_time=? WHERE _id=?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, endTime)
                _argIndex = 2
                _stmt.bindLong(_argIndex, routeId)
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns how many points were removed, which is 0 when the route had none.
     */
    public override suspend fun deletePointsByRouteId(routeId: Long): Int {
        val _sql: String = "DELETE FROM points WHERE id_route=?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, routeId)
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes only the route row. Its points and simplified points are removed by the two
     * neighbouring methods.
     */
    public override suspend fun deleteRouteById(routeId: Long): Int {
        val _sql: String = "DELETE FROM route WHERE _id=?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, routeId)
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Removes the route's simplified points at every tolerance, because the tolerance is not part
     * of the filter.
     */
    public override suspend fun deleteSimplifiedPointsByRouteId(routeId: Long): Int {
        val _sql: String = "DELETE FROM simplified_points WHERE routeId=?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, routeId)
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Runs the same UPDATE as updateRouteName, but the changed-row count is never read, so callers
     * can't tell whether the route existed.
     */
    public override suspend fun updateTripNameByRouteId(routeId: Long, tripName: String) {
        val _sql: String = "UPDATE route SET name=? WHERE _id=?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, tripName)
                _argIndex = 2
                _stmt.bindLong(_argIndex, routeId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Reads a ROUTE row by column name; a column the query does not return keeps the entity's
     * default (-1 index).
     */
    private fun __entityStatementConverter_comMiviniaSpeedtrackerDataEntityRouteInfoEntity(statement: SQLiteStatement): RouteInfoEntity {
        // Columns are resolved by name on every call, so the same converter serves SELECT * as
        // well as narrower column lists.
        val _cursorIndexOfIdentifier: Int = getColumnIndex(statement, "_id")
        val _cursorIndexOfCreationTime: Int = getColumnIndex(statement, "start_time")
        val _cursorIndexOfName: Int = getColumnIndex(statement, "name")
        val _cursorIndexOfDistance: Int = getColumnIndex(statement, "dis_total")
        val _cursorIndexOfStoppedTime: Int = getColumnIndex(statement, "time_stop")
        val _cursorIndexOfTravelledTime: Int = getColumnIndex(statement, "time_move")
        val _cursorIndexOfMaxLatitude: Int = getColumnIndex(statement, "maxX")
        val _cursorIndexOfMinLatitude: Int = getColumnIndex(statement, "minX")
        val _cursorIndexOfMaxLongitude: Int = getColumnIndex(statement, "maxY")
        val _cursorIndexOfMinLongitude: Int = getColumnIndex(statement, "minY")
        val _cursorIndexOfMaxSpeed: Int = getColumnIndex(statement, "speed_max")
        val _cursorIndexOfMinSpeed: Int = getColumnIndex(statement, "minSpeed")
        val _cursorIndexOfMaxElevation: Int = getColumnIndex(statement, "maxElevation")
        val _cursorIndexOfMinElevation: Int = getColumnIndex(statement, "minElevation")
        val _cursorIndexOfPointsCount: Int = getColumnIndex(statement, "pointsCount")
        val _cursorIndexOfEndTime: Int = getColumnIndex(statement, "end_time")
        val _cursorIndexOfSendedToAnalytics: Int = getColumnIndex(statement, "sended_to_analytics")
        val _cursorIndexOfAverageSpeedOverall: Int = getColumnIndex(statement, "average_speed_overall")
        val _cursorIndexOfAverageSpeedMoving: Int = getColumnIndex(statement, "average_speed_moving")
        val _entity: RouteInfoEntity
        val _tmpIdentifier: Long? = if (_cursorIndexOfIdentifier == -1 || statement.isNull(_cursorIndexOfIdentifier)) null else statement.getLong(_cursorIndexOfIdentifier)
        // Non-nullable fields are read without a NULL check, and get 0, an empty string or false
        // only when the column is absent from the result.
        val _tmpCreationTime: Long = if (_cursorIndexOfCreationTime == -1) 0 else statement.getLong(_cursorIndexOfCreationTime)
        val _tmpName: String = if (_cursorIndexOfName == -1) "" else statement.getText(_cursorIndexOfName)
        val _tmpDistance: Double = if (_cursorIndexOfDistance == -1) 0.0 else statement.getDouble(_cursorIndexOfDistance)
        val _tmpStoppedTime: Double = if (_cursorIndexOfStoppedTime == -1) 0.0 else statement.getDouble(_cursorIndexOfStoppedTime)
        val _tmpTravelledTime: Double = if (_cursorIndexOfTravelledTime == -1) 0.0 else statement.getDouble(_cursorIndexOfTravelledTime)
        val _tmpMaxLatitude: Double? = if (_cursorIndexOfMaxLatitude == -1 || statement.isNull(_cursorIndexOfMaxLatitude)) null else statement.getDouble(_cursorIndexOfMaxLatitude)
        val _tmpMinLatitude: Double? = if (_cursorIndexOfMinLatitude == -1 || statement.isNull(_cursorIndexOfMinLatitude)) null else statement.getDouble(_cursorIndexOfMinLatitude)
        val _tmpMaxLongitude: Double? = if (_cursorIndexOfMaxLongitude == -1 || statement.isNull(_cursorIndexOfMaxLongitude)) null else statement.getDouble(_cursorIndexOfMaxLongitude)
        val _tmpMinLongitude: Double? = if (_cursorIndexOfMinLongitude == -1 || statement.isNull(_cursorIndexOfMinLongitude)) null else statement.getDouble(_cursorIndexOfMinLongitude)
        // Speeds are read as double and narrowed to Float, so precision beyond float range is
        // lost.
        val _tmpMaxSpeed: Float? = if (_cursorIndexOfMaxSpeed == -1 || statement.isNull(_cursorIndexOfMaxSpeed)) null else statement.getDouble(_cursorIndexOfMaxSpeed).toFloat()
        val _tmpMinSpeed: Float? = if (_cursorIndexOfMinSpeed == -1 || statement.isNull(_cursorIndexOfMinSpeed)) null else statement.getDouble(_cursorIndexOfMinSpeed).toFloat()
        val _tmpMaxElevation: Double? = if (_cursorIndexOfMaxElevation == -1 || statement.isNull(_cursorIndexOfMaxElevation)) null else statement.getDouble(_cursorIndexOfMaxElevation)
        val _tmpMinElevation: Double? = if (_cursorIndexOfMinElevation == -1 || statement.isNull(_cursorIndexOfMinElevation)) null else statement.getDouble(_cursorIndexOfMinElevation)
        val _tmpPointsCount: Long = if (_cursorIndexOfPointsCount == -1) 0 else statement.getLong(_cursorIndexOfPointsCount)
        val _tmpEndTime: Long = if (_cursorIndexOfEndTime == -1) 0 else statement.getLong(_cursorIndexOfEndTime)
        // The flag is stored as an integer, and any non-zero value reads as true.
        val _tmpSendedToAnalytics: Boolean = if (_cursorIndexOfSendedToAnalytics == -1) false else statement.getLong(_cursorIndexOfSendedToAnalytics).toInt() != 0
        val _tmpAverageSpeedOverall: Float? = if (_cursorIndexOfAverageSpeedOverall == -1 || statement.isNull(_cursorIndexOfAverageSpeedOverall)) null else statement.getDouble(_cursorIndexOfAverageSpeedOverall).toFloat()
        val _tmpAverageSpeedMoving: Float? = if (_cursorIndexOfAverageSpeedMoving == -1 || statement.isNull(_cursorIndexOfAverageSpeedMoving)) null else statement.getDouble(_cursorIndexOfAverageSpeedMoving).toFloat()
        // The arguments are positional, so their order must follow RouteInfoEntity's constructor
        // parameters exactly.
        _entity = RouteInfoEntity(_tmpIdentifier,_tmpCreationTime,_tmpName,_tmpDistance,_tmpStoppedTime,_tmpTravelledTime,_tmpMaxLatitude,_tmpMinLatitude,_tmpMaxLongitude,_tmpMinLongitude,_tmpMaxSpeed,_tmpMinSpeed,_tmpMaxElevation,_tmpMinElevation,_tmpPointsCount,_tmpEndTime,_tmpSendedToAnalytics,_tmpAverageSpeedOverall,_tmpAverageSpeedMoving)
        return _entity
    }

    /**
     * Reads a POINTS row by column name, as above.
     */
    private fun __entityStatementConverter_comMiviniaSpeedtrackerDataEntityRoutePointEntity(statement: SQLiteStatement): RoutePointEntity {
        val _cursorIndexOfRouteInfo: Int = getColumnIndex(statement, "id_route")
        val _cursorIndexOfTimestamp: Int = getColumnIndex(statement, "time")
        val _cursorIndexOfPointType: Int = getColumnIndex(statement, "pointType")
        val _cursorIndexOfSpeed: Int = getColumnIndex(statement, "speed")
        val _cursorIndexOfLatitude: Int = getColumnIndex(statement, "latitude")
        val _cursorIndexOfLongitude: Int = getColumnIndex(statement, "longitude")
        val _cursorIndexOfAltitude: Int = getColumnIndex(statement, "altitude")
        val _cursorIndexOfHorizontalAccuracy: Int = getColumnIndex(statement, "horizontalAccuracy")
        val _cursorIndexOfVerticalAccuracy: Int = getColumnIndex(statement, "verticalAccuracy")
        val _cursorIndexOfBearing: Int = getColumnIndex(statement, "bearing")
        val _entity: RoutePointEntity
        // The route id and timestamp default to 0 only when the column is missing from the query.
        val _tmpRouteInfo: Long = if (_cursorIndexOfRouteInfo == -1) 0 else statement.getLong(_cursorIndexOfRouteInfo)
        val _tmpTimestamp: Long = if (_cursorIndexOfTimestamp == -1) 0 else statement.getLong(_cursorIndexOfTimestamp)
        val _tmpPointType: Int = if (_cursorIndexOfPointType == -1) 0 else statement.getLong(_cursorIndexOfPointType).toInt()
        val _tmpSpeed: Float? = if (_cursorIndexOfSpeed == -1 || statement.isNull(_cursorIndexOfSpeed)) null else statement.getDouble(_cursorIndexOfSpeed).toFloat()
        val _tmpLatitude: Double? = if (_cursorIndexOfLatitude == -1 || statement.isNull(_cursorIndexOfLatitude)) null else statement.getDouble(_cursorIndexOfLatitude)
        val _tmpLongitude: Double? = if (_cursorIndexOfLongitude == -1 || statement.isNull(_cursorIndexOfLongitude)) null else statement.getDouble(_cursorIndexOfLongitude)
        val _tmpAltitude: Double? = if (_cursorIndexOfAltitude == -1 || statement.isNull(_cursorIndexOfAltitude)) null else statement.getDouble(_cursorIndexOfAltitude)
        val _tmpHorizontalAccuracy: Float? = if (_cursorIndexOfHorizontalAccuracy == -1 || statement.isNull(_cursorIndexOfHorizontalAccuracy)) null else statement.getDouble(_cursorIndexOfHorizontalAccuracy).toFloat()
        val _tmpVerticalAccuracy: Float? = if (_cursorIndexOfVerticalAccuracy == -1 || statement.isNull(_cursorIndexOfVerticalAccuracy)) null else statement.getDouble(_cursorIndexOfVerticalAccuracy).toFloat()
        val _tmpBearing: Double? = if (_cursorIndexOfBearing == -1 || statement.isNull(_cursorIndexOfBearing)) null else statement.getDouble(_cursorIndexOfBearing)
        // Positional, in RoutePointEntity's constructor order.
        _entity = RoutePointEntity(_tmpRouteInfo,_tmpTimestamp,_tmpPointType,_tmpSpeed,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpHorizontalAccuracy,_tmpVerticalAccuracy,_tmpBearing)
        return _entity
    }

    public companion object {
        /**
         * The list is empty because every field is read with a primitive or text getter, so no
         * type converter is needed.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
