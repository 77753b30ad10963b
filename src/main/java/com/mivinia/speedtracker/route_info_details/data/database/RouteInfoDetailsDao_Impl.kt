/*
 * Runs the ROUTE lookup by id against a RoomDatabase and builds a RouteInfoEntity by hand from the
 * returned row. getRouteById opens a read-only connection, prepares and binds the statement, finds
 * each column index by name, then reads at most one row. Nullable columns are checked with isNull
 * before reading, and non-null ones are read directly. Speed values are narrowed from double to
 * Float, and the analytics flag comes from an integer. The statement is closed in every case, and
 * a missing row yields null.
 */
package com.mivinia.speedtracker.route_info_details.data.database

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import kotlin.reflect.KClass

@Suppress(
    "RedundantVisibilityModifier",
    "LocalVariableName",
    "RedundantSuppression",
    "ArrayInDataClass",
    "SimpleRedundantLet",
)
/**
 * Implements RouteInfoDetailsDao on top of the RoomDatabase it is given; it keeps no other state.
 */
public class RouteInfoDetailsDao_Impl(
    __db: RoomDatabase,
) : RouteInfoDetailsDao {
    /**
     * The only state: the database that every query connection is taken from.
     */
    private val __db: RoomDatabase
    init {
        this.__db = __db
    }
    /**
     * Returns the ROUTE row with the given _id mapped to RouteInfoEntity, or null when no row
     * matches.
     */
    public override suspend fun getRouteById(routeId: Long): RouteInfoEntity? {
        // The flags ask for a read-only connection with no transaction, since the query only reads
        // one row.
        val _result: RouteInfoEntity? = performSuspending(__db, true, false) { _connection ->
            val _sql: String = "SELECT * from ROUTE WHERE _id = ?"
            // The SQL uses a positional placeholder instead of the named :routeId from the DAO
            // annotation, so the id is bound by index.
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // SQLite parameter indexes start at 1, so the first and only placeholder takes
                // routeId.
                _stmt.bindLong(_argIndex, routeId)
                // Indexes are looked up by column name, so column order in the table does not
                // matter. A renamed or missing column throws here, before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
                val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
                val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfDistance: Int = getColumnIndexOrThrow(_stmt, "dis_total")
                val _columnIndexOfStoppedTime: Int = getColumnIndexOrThrow(_stmt, "time_stop")
                val _columnIndexOfTravelledTime: Int = getColumnIndexOrThrow(_stmt, "time_move")
                val _columnIndexOfMaxX: Int = getColumnIndexOrThrow(_stmt, "maxX")
                val _columnIndexOfMinX: Int = getColumnIndexOrThrow(_stmt, "minX")
                val _columnIndexOfMaxY: Int = getColumnIndexOrThrow(_stmt, "maxY")
                val _columnIndexOfMinY: Int = getColumnIndexOrThrow(_stmt, "minY")
                val _columnIndexOfMaxSpeed: Int = getColumnIndexOrThrow(_stmt, "speed_max")
                val _columnIndexOfMinSpeed: Int = getColumnIndexOrThrow(_stmt, "minSpeed")
                val _columnIndexOfMaxElevation: Int = getColumnIndexOrThrow(_stmt, "maxElevation")
                val _columnIndexOfMinElevation: Int = getColumnIndexOrThrow(_stmt, "minElevation")
                val _columnIndexOfCountOfPoints: Int = getColumnIndexOrThrow(_stmt, "pointsCount")
                val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
                val _columnIndexOfSendedToServer: Int = getColumnIndexOrThrow(_stmt,
                    "sended_to_analytics")
                val _columnIndexOfAverageSpeedOverall: Int = getColumnIndexOrThrow(_stmt,
                    "average_speed_overall")
                val _columnIndexOfAverageSpeedMoving: Int = getColumnIndexOrThrow(_stmt,
                    "average_speed_moving")
                val _result_1: RouteInfoEntity?
                if (_stmt.step()) {
                    val _tmpId: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                    }
                    // start_time, name, dis_total, time_stop, time_move, pointsCount and end_time
                    // are read without a NULL check, because the entity fields they fill are
                    // non-null.
                    val _tmpStartTime: Long
                    _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpDistance: Double
                    _tmpDistance = _stmt.getDouble(_columnIndexOfDistance)
                    val _tmpStoppedTime: Double
                    _tmpStoppedTime = _stmt.getDouble(_columnIndexOfStoppedTime)
                    val _tmpTravelledTime: Double
                    _tmpTravelledTime = _stmt.getDouble(_columnIndexOfTravelledTime)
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
                    // Speeds are read as double and narrowed to Float for the entity, so
                    // 12.3456789 becomes about 12.345679.
                    val _tmpMaxSpeed: Float?
                    if (_stmt.isNull(_columnIndexOfMaxSpeed)) {
                        _tmpMaxSpeed = null
                    } else {
                        _tmpMaxSpeed = _stmt.getDouble(_columnIndexOfMaxSpeed).toFloat()
                    }
                    val _tmpMinSpeed: Float?
                    if (_stmt.isNull(_columnIndexOfMinSpeed)) {
                        _tmpMinSpeed = null
                    } else {
                        _tmpMinSpeed = _stmt.getDouble(_columnIndexOfMinSpeed).toFloat()
                    }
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
                    val _tmpCountOfPoints: Long
                    _tmpCountOfPoints = _stmt.getLong(_columnIndexOfCountOfPoints)
                    val _tmpEndTime: Long
                    _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
                    val _tmpSendedToServer: Boolean
                    val _tmp: Int
                    // The flag is stored as an integer: any nonzero value such as 1 gives true,
                    // and 0 gives false.
                    _tmp = _stmt.getLong(_columnIndexOfSendedToServer).toInt()
                    _tmpSendedToServer = _tmp != 0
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
                    // The column names differ from the property names: start_time fills
                    // creationTime, dis_total fills distance, maxX and minX fill the latitude
                    // bounds, and maxY and minY fill the longitude bounds.
                    _result_1 = RouteInfoEntity(
                        identifier = _tmpId,
                        creationTime = _tmpStartTime,
                        name = _tmpName,
                        distance = _tmpDistance,
                        stoppedTime = _tmpStoppedTime,
                        travelledTime = _tmpTravelledTime,
                        maxLatitude = _tmpMaxX,
                        minLatitude = _tmpMinX,
                        maxLongitude = _tmpMaxY,
                        minLongitude = _tmpMinY,
                        maxSpeed = _tmpMaxSpeed,
                        minSpeed = _tmpMinSpeed,
                        maxElevation = _tmpMaxElevation,
                        minElevation = _tmpMinElevation,
                        pointsCount = _tmpCountOfPoints,
                        endTime = _tmpEndTime,
                        sendedToAnalytics = _tmpSendedToServer,
                        averageSpeedOverall = _tmpAverageSpeedOverall,
                        averageSpeedMoving = _tmpAverageSpeedMoving,
                    )
                } else {
                    // No row matched the id, so the caller gets null.
                    // RouteInfoDetailsLocalDataSourceImpl turns this into zeros.
                    _result_1 = null
                }
                _result_1
            } finally {
                // Runs whether reading succeeds or throws, so the prepared statement is always
                // released.
                _stmt.close()
            }
        }
        // Holds the row built inside the connection block, or null if no row matched.
        return _result
    }

    public companion object {
        /**
         * Reports that this DAO needs no type converters, because every column maps to a
         * primitive, a String or a Boolean.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
