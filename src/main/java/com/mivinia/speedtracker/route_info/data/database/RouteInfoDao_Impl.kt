/*
 * Runs the route DAO's three queries directly against Room's SQLiteStatement API. Each method
 * passes a block to performSuspending, which supplies a connection. The block prepares the SQL,
 * binds any argument and resolves column indices by name once. It then steps through the rows to
 * build one entity per row and closes the statement in a finally block. Nullable columns are
 * checked with isNull before they are read. REAL values are read as Double and narrowed to Float
 * wherever the entity field is a Float. The companion reports that no type converters are
 * required.
 */
package com.mivinia.speedtracker.route_info.data.database

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.data.entity.RoutePointEntity
import kotlin.reflect.KClass

@Suppress(
    names = [
        "CAST_NEVER_SUCCEEDS",
        "UNCHECKED_CAST",
        "LocalVariableName",
        "REDUNDANT_NULLABLE",
        "RemoveRedundantQualifierName",
        "UNCHECKED_CAST",
        "UNUSED_VARIABLE",
    ],
)
/**
 * The only state is the RoomDatabase handed to performSuspending by every query.
 */
public class RouteInfoDao_Impl(
    private val __db: RoomDatabase,
) : RouteInfoDao {
    /**
     * Returns the points of one route in whatever order SQLite yields them, because the query has
     * no ORDER BY; a route id with no points gives an empty list.
     */
    override suspend fun getAllPointsByRouteId(routeId: Long): List<RoutePointEntity> {
        val _sql: String = "SELECT * FROM POINTS WHERE id_route = ?"
        // The flags request a read-only connection outside a transaction, and the block's last
        // expression becomes the method's result.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // SQLite parameters are 1-based, so the single ? placeholder is index 1.
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, routeId)
                // getColumnIndexOrThrow throws when a column is absent from the result, so a
                // renamed or dropped column fails before any row is read instead of producing
                // misaligned data.
                val _columnIndexOfIdRoute: Int = getColumnIndexOrThrow(_stmt, "id_route")
                val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
                val _columnIndexOfPointType: Int = getColumnIndexOrThrow(_stmt, "pointType")
                val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "speed")
                val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
                val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
                val _columnIndexOfAltitude: Int = getColumnIndexOrThrow(_stmt, "altitude")
                val _columnIndexOfHorizontalAccuracy: Int =
                    getColumnIndexOrThrow(_stmt, "horizontalAccuracy")
                val _columnIndexOfVerticalAccuracy: Int =
                    getColumnIndexOrThrow(_stmt, "verticalAccuracy")
                val _columnIndexOfBearing: Int = getColumnIndexOrThrow(_stmt, "bearing")
                val _result: MutableList<RoutePointEntity> = mutableListOf()
                // step() moves to the next row and returns false after the last row, which ends
                // the loop.
                while (_stmt.step()) {
                    val _item: RoutePointEntity
                    val _tmpIdRoute: Long
                    _tmpIdRoute = _stmt.getLong(_columnIndexOfIdRoute)
                    val _tmpTime: Long
                    _tmpTime = _stmt.getLong(_columnIndexOfTime)
                    val _tmpPointType: Int
                    // pointType is read as a 64-bit integer and truncated to Int, so a stored
                    // value beyond Int range would wrap.
                    _tmpPointType = _stmt.getLong(_columnIndexOfPointType).toInt()
                    val _tmpSpeed: Float?
                    if (_stmt.isNull(_columnIndexOfSpeed)) {
                        _tmpSpeed = null
                    } else {
                        // Narrowing the REAL value to Float can drop precision; for example,
                        // 12.345678901 becomes about 12.345679.
                        _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed).toFloat()
                    }
                    // Latitude, longitude, altitude and bearing keep full Double precision, and
                    // only speed and the two accuracy values are narrowed to Float.
                    val _tmpLatitude: Double?
                    if (_stmt.isNull(_columnIndexOfLatitude)) {
                        _tmpLatitude = null
                    } else {
                        _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                    }
                    val _tmpLongitude: Double?
                    if (_stmt.isNull(_columnIndexOfLongitude)) {
                        _tmpLongitude = null
                    } else {
                        _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                    }
                    val _tmpAltitude: Double?
                    if (_stmt.isNull(_columnIndexOfAltitude)) {
                        _tmpAltitude = null
                    } else {
                        _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude)
                    }
                    val _tmpHorizontalAccuracy: Float?
                    if (_stmt.isNull(_columnIndexOfHorizontalAccuracy)) {
                        _tmpHorizontalAccuracy = null
                    } else {
                        _tmpHorizontalAccuracy = _stmt.getDouble(_columnIndexOfHorizontalAccuracy).toFloat()
                    }
                    val _tmpVerticalAccuracy: Float?
                    if (_stmt.isNull(_columnIndexOfVerticalAccuracy)) {
                        _tmpVerticalAccuracy = null
                    } else {
                        _tmpVerticalAccuracy = _stmt.getDouble(_columnIndexOfVerticalAccuracy).toFloat()
                    }
                    val _tmpBearing: Double?
                    if (_stmt.isNull(_columnIndexOfBearing)) {
                        _tmpBearing = null
                    } else {
                        _tmpBearing = _stmt.getDouble(_columnIndexOfBearing)
                    }
                    // The arguments are positional and must follow RoutePointEntity's constructor
                    // order; swapping two neighbouring Double? values would still compile but
                    // would mix up coordinates.
                    _item =
                        RoutePointEntity(_tmpIdRoute,_tmpTime,_tmpPointType,_tmpSpeed,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpHorizontalAccuracy,_tmpVerticalAccuracy,_tmpBearing)
                    _result.add(_item)
                }
                // The list is the block's value; the finally block closes the statement before
                // performSuspending hands the list back.
                _result
            } finally {
                // Closing in finally releases the statement even when a read or a constructor call
                // throws.
                _stmt.close()
            }
        }
    }

    /**
     * Maps every ROUTE row to a RouteInfoEntity by reading 19 columns, and an empty table gives an
     * empty list.
     */
    override suspend fun getAllRoutes(): List<RouteInfoEntity> {
        val _sql: String = "SELECT * FROM ROUTE"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The key column is named _id although the entity property is identifier, because
                // lookup goes by column name.
                val _columnIndexOfIdentifier: Int = getColumnIndexOrThrow(_stmt, "_id")
                val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfDisTotal: Int = getColumnIndexOrThrow(_stmt, "dis_total")
                val _columnIndexOfTimeStop: Int = getColumnIndexOrThrow(_stmt, "time_stop")
                val _columnIndexOfTimeMove: Int = getColumnIndexOrThrow(_stmt, "time_move")
                val _columnIndexOfMaxX: Int = getColumnIndexOrThrow(_stmt, "maxX")
                val _columnIndexOfMinX: Int = getColumnIndexOrThrow(_stmt, "minX")
                val _columnIndexOfMaxY: Int = getColumnIndexOrThrow(_stmt, "maxY")
                val _columnIndexOfMinY: Int = getColumnIndexOrThrow(_stmt, "minY")
                val _columnIndexOfSpeedMax: Int = getColumnIndexOrThrow(_stmt, "speed_max")
                val _columnIndexOfMinSpeed: Int = getColumnIndexOrThrow(_stmt, "minSpeed")
                val _columnIndexOfMaxElevation: Int = getColumnIndexOrThrow(_stmt, "maxElevation")
                val _columnIndexOfMinElevation: Int = getColumnIndexOrThrow(_stmt, "minElevation")
                val _columnIndexOfPointsCount: Int = getColumnIndexOrThrow(_stmt, "pointsCount")
                val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
                val _columnIndexOfSendedToAnalytics: Int =
                    getColumnIndexOrThrow(_stmt, "sended_to_analytics")
                val _columnIndexOfAverageSpeedOverall: Int =
                    getColumnIndexOrThrow(_stmt, "average_speed_overall")
                val _columnIndexOfAverageSpeedMoving: Int =
                    getColumnIndexOrThrow(_stmt, "average_speed_moving")
                val _result: MutableList<RouteInfoEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: RouteInfoEntity
                    val _tmpIdentifier: Long?
                    if (_stmt.isNull(_columnIndexOfIdentifier)) {
                        _tmpIdentifier = null
                    } else {
                        _tmpIdentifier = _stmt.getLong(_columnIndexOfIdentifier)
                    }
                    val _tmpStartTime: Long
                    _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
                    val _tmpName: String
                    // name, start_time, dis_total, time_stop and time_move are read with no isNull
                    // check and fill non-null parameters.
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpDisTotal: Double
                    _tmpDisTotal = _stmt.getDouble(_columnIndexOfDisTotal)
                    val _tmpTimeStop: Double
                    // The stop and move times are Doubles, and the data source adds the two, so
                    // 120.0 and 30.0 yield a total of 150.0.
                    _tmpTimeStop = _stmt.getDouble(_columnIndexOfTimeStop)
                    val _tmpTimeMove: Double
                    _tmpTimeMove = _stmt.getDouble(_columnIndexOfTimeMove)
                    // The four coordinate bounds are each null-checked, so a NULL column becomes
                    // null and not 0.0.
                    val _tmpMaxX: Double?
                    if (_stmt.isNull(_columnIndexOfMaxX)) {
                        _tmpMaxX = null
                    } else {
                        _tmpMaxX = _stmt.getDouble(_columnIndexOfMaxX)
                    }
                    val _tmpMinX: Double?
                    if (_stmt.isNull(_columnIndexOfMinX)) {
                        _tmpMinX = null
                    } else {
                        _tmpMinX = _stmt.getDouble(_columnIndexOfMinX)
                    }
                    val _tmpMaxY: Double?
                    if (_stmt.isNull(_columnIndexOfMaxY)) {
                        _tmpMaxY = null
                    } else {
                        _tmpMaxY = _stmt.getDouble(_columnIndexOfMaxY)
                    }
                    val _tmpMinY: Double?
                    if (_stmt.isNull(_columnIndexOfMinY)) {
                        _tmpMinY = null
                    } else {
                        _tmpMinY = _stmt.getDouble(_columnIndexOfMinY)
                    }
                    // The speed extremes are narrowed from Double to Float to fit the Float?
                    // parameters.
                    val _tmpSpeedMax: Float?
                    if (_stmt.isNull(_columnIndexOfSpeedMax)) {
                        _tmpSpeedMax = null
                    } else {
                        _tmpSpeedMax = _stmt.getDouble(_columnIndexOfSpeedMax).toFloat()
                    }
                    val _tmpMinSpeed: Float?
                    if (_stmt.isNull(_columnIndexOfMinSpeed)) {
                        _tmpMinSpeed = null
                    } else {
                        _tmpMinSpeed = _stmt.getDouble(_columnIndexOfMinSpeed).toFloat()
                    }
                    // The elevation extremes stay Double and follow the same NULL-to-null rule.
                    val _tmpMaxElevation: Double?
                    if (_stmt.isNull(_columnIndexOfMaxElevation)) {
                        _tmpMaxElevation = null
                    } else {
                        _tmpMaxElevation = _stmt.getDouble(_columnIndexOfMaxElevation)
                    }
                    val _tmpMinElevation: Double?
                    if (_stmt.isNull(_columnIndexOfMinElevation)) {
                        _tmpMinElevation = null
                    } else {
                        _tmpMinElevation = _stmt.getDouble(_columnIndexOfMinElevation)
                    }
                    val _tmpPointsCount: Long
                    // pointsCount and end_time are read as plain Long with no null check.
                    _tmpPointsCount = _stmt.getLong(_columnIndexOfPointsCount)
                    val _tmpEndTime: Long
                    _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
                    val _tmpSendedToAnalytics: Boolean
                    val _tmp: Int
                    // The flag is stored as an integer, so 0 maps to false and any other value,
                    // such as 1 or -1, maps to true.
                    _tmp = _stmt.getLong(_columnIndexOfSendedToAnalytics).toInt()
                    _tmpSendedToAnalytics = _tmp != 0
                    // Both average speeds are nullable and narrowed to Float in the same way as
                    // the speed extremes.
                    val _tmpAverageSpeedOverall: Float?
                    if (_stmt.isNull(_columnIndexOfAverageSpeedOverall)) {
                        _tmpAverageSpeedOverall = null
                    } else {
                        _tmpAverageSpeedOverall = _stmt.getDouble(_columnIndexOfAverageSpeedOverall).toFloat()
                    }
                    val _tmpAverageSpeedMoving: Float?
                    if (_stmt.isNull(_columnIndexOfAverageSpeedMoving)) {
                        _tmpAverageSpeedMoving = null
                    } else {
                        _tmpAverageSpeedMoving = _stmt.getDouble(_columnIndexOfAverageSpeedMoving).toFloat()
                    }
                    // The arguments are positional and must follow RouteInfoEntity's constructor
                    // order; several neighbouring parameters share the type Double?, so a swap
                    // would compile and silently mix values.
                    _item =
                        RouteInfoEntity(_tmpIdentifier,_tmpStartTime,_tmpName,_tmpDisTotal,_tmpTimeStop,_tmpTimeMove,_tmpMaxX,_tmpMinX,_tmpMaxY,_tmpMinY,_tmpSpeedMax,_tmpMinSpeed,_tmpMaxElevation,_tmpMinElevation,_tmpPointsCount,_tmpEndTime,_tmpSendedToAnalytics,_tmpAverageSpeedOverall,_tmpAverageSpeedMoving)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns one dis_total per route, and an empty table gives an empty list, which the data
     * source sums to 0.0.
     */
    override suspend fun getAllRoutesDistances(): List<Double> {
        val _sql: String = "SELECT dis_total FROM ROUTE"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: MutableList<Double> = mutableListOf()
                while (_stmt.step()) {
                    val _item: Double
                    // The query selects a single column, so index 0 is used without a name lookup,
                    // and a NULL distance would read as 0.0.
                    _item = _stmt.getDouble(0)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Reports the type-converter classes this DAO depends on; the list is empty because each
         * column is read directly as a number, Boolean or String.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
