package com.mivinia.speedtracker.route_info_data_export.data.database

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.data.entity.RoutePointEntity
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class RouteInfoDataExportDao_Impl(
  private val __db: RoomDatabase,
) : RouteInfoDataExportDao {
  public override suspend fun getRouteById(routeId: Long): RouteInfoEntity? {
    val _sql: String = "SELECT * from ROUTE WHERE _id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, routeId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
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
        val _columnIndexOfPointCount: Int = getColumnIndexOrThrow(_stmt, "pointsCount")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfSendedToAnalytics: Int = getColumnIndexOrThrow(_stmt, "sended_to_analytics")
        val _columnIndexOfAverageSpeedOverall: Int = getColumnIndexOrThrow(_stmt, "average_speed_overall")
        val _columnIndexOfAverageMovingSpeed: Int = getColumnIndexOrThrow(_stmt, "average_speed_moving")
        val _result: RouteInfoEntity?
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId)
          }
          val _tmpRouteStartTime: Long
          _tmpRouteStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpTotalDistance: Double
          _tmpTotalDistance = _stmt.getDouble(_columnIndexOfDisTotal)
          val _tmpTotalTimeStopped: Double
          _tmpTotalTimeStopped = _stmt.getDouble(_columnIndexOfTimeStop)
          val _tmpTotalTimeInMotion: Double
          _tmpTotalTimeInMotion = _stmt.getDouble(_columnIndexOfTimeMove)
          val _tmpMaxLongitude: Double?
          if (_stmt.isNull(_columnIndexOfMaxX)) {
            _tmpMaxLongitude = null
          } else {
            _tmpMaxLongitude = _stmt.getDouble(_columnIndexOfMaxX)
          }
          val _tmpMinLongitude: Double?
          if (_stmt.isNull(_columnIndexOfMinX)) {
            _tmpMinLongitude = null
          } else {
            _tmpMinLongitude = _stmt.getDouble(_columnIndexOfMinX)
          }
          val _tmpMaxLatitude: Double?
          if (_stmt.isNull(_columnIndexOfMaxY)) {
            _tmpMaxLatitude = null
          } else {
            _tmpMaxLatitude = _stmt.getDouble(_columnIndexOfMaxY)
          }
          val _tmpMinLatitude: Double?
          if (_stmt.isNull(_columnIndexOfMinY)) {
            _tmpMinLatitude = null
          } else {
            _tmpMinLatitude = _stmt.getDouble(_columnIndexOfMinY)
          }
          val _tmpMaxSpeed: Float?
          if (_stmt.isNull(_columnIndexOfSpeedMax)) {
            _tmpMaxSpeed = null
          } else {
            _tmpMaxSpeed = _stmt.getDouble(_columnIndexOfSpeedMax).toFloat()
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
          val _tmpPointCount: Long
          _tmpPointCount = _stmt.getLong(_columnIndexOfPointCount)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpWasSentToAnalytics: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSendedToAnalytics).toInt()
          _tmpWasSentToAnalytics = _tmp != 0
          val _tmpAverageSpeedOverall: Float?
          if (_stmt.isNull(_columnIndexOfAverageSpeedOverall)) {
            _tmpAverageSpeedOverall = null
          } else {
            _tmpAverageSpeedOverall = _stmt.getDouble(_columnIndexOfAverageSpeedOverall).toFloat()
          }
          val _tmpAverageMovingSpeed: Float?
          if (_stmt.isNull(_columnIndexOfAverageMovingSpeed)) {
            _tmpAverageMovingSpeed = null
          } else {
            _tmpAverageMovingSpeed = _stmt.getDouble(_columnIndexOfAverageMovingSpeed).toFloat()
          }
          _result = RouteInfoEntity(_tmpId,_tmpRouteStartTime,_tmpName,_tmpTotalDistance,_tmpTotalTimeStopped,_tmpTotalTimeInMotion,_tmpMaxLongitude,_tmpMinLongitude,_tmpMaxLatitude,_tmpMinLatitude,_tmpMaxSpeed,_tmpMinSpeed,_tmpMaxElevation,_tmpMinElevation,_tmpPointCount,_tmpEndTime,_tmpWasSentToAnalytics,_tmpAverageSpeedOverall,_tmpAverageMovingSpeed)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllPointsByRouteId(routeId: Long): List<RoutePointEntity> {
    val _sql: String = "SELECT * FROM POINTS WHERE id_route = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, routeId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id_route")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfPointType: Int = getColumnIndexOrThrow(_stmt, "pointType")
        val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "speed")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
        val _columnIndexOfAltitude: Int = getColumnIndexOrThrow(_stmt, "altitude")
        val _columnIndexOfHorizontalAccuracy: Int = getColumnIndexOrThrow(_stmt, "horizontalAccuracy")
        val _columnIndexOfVerticalAccuracy: Int = getColumnIndexOrThrow(_stmt, "verticalAccuracy")
        val _columnIndexOfBearing: Int = getColumnIndexOrThrow(_stmt, "bearing")
        val _result: MutableList<RoutePointEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RoutePointEntity
          val _tmpRouteId: Long
          _tmpRouteId = _stmt.getLong(_columnIndexOfId)
          val _tmpTime: Long
          _tmpTime = _stmt.getLong(_columnIndexOfTime)
          val _tmpPointType: Int
          _tmpPointType = _stmt.getLong(_columnIndexOfPointType).toInt()
          val _tmpSpeed: Float?
          if (_stmt.isNull(_columnIndexOfSpeed)) {
            _tmpSpeed = null
          } else {
            _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed).toFloat()
          }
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
          _item = RoutePointEntity(_tmpRouteId,_tmpTime,_tmpPointType,_tmpSpeed,_tmpLatitude,_tmpLongitude,_tmpAltitude,_tmpHorizontalAccuracy,_tmpVerticalAccuracy,_tmpBearing)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
