/*
 * Thins a recorded route so it can be drawn on a map. simplify splits the points into segments at
 * each pause end and drops consecutive duplicate coordinates. It then runs each segment through
 * PolyUtil.simplify and maps the kept coordinates back to the original route points.
 * zoomToTolerance picks a tolerance from a camera zoom level, so wider zoom levels discard more
 * detail.
 */
package com.mivinia.speedtracker.utils.map

import com.mivinia.speedtracker.data.entity.RoutePointEntity
import com.mivinia.speedtracker.data.enums.PointType
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import timber.log.Timber
import java.util.concurrent.CancellationException

internal const val DEFAULT_ZOOM_LEVEL = 11f

internal const val TOLERANCE_MIN = 0.5

private const val SCALE_ZOOM_LEVEL_11 = 577791
private const val SCALE_ZOOM_LEVEL_14 = 72224
private const val SCALE_ZOOM_LEVEL_16 = 18056
private const val SCALE_ZOOM_LEVEL_18 = 4514
private const val SCALE_ZOOM_LEVEL_20 = 1128

/**
 * Each tolerance is the matching scale above divided by 1000, for example 577791 becomes 577.791.
 */
private const val TOLERANCE_ZOOM_LEVEL_11 = 577.791
private const val TOLERANCE_ZOOM_LEVEL_14 = 72.224
private const val TOLERANCE_ZOOM_LEVEL_16 = 18.056
private const val TOLERANCE_ZOOM_LEVEL_18 = 4.514
private const val TOLERANCE_ZOOM_LEVEL_20 = 1.128

internal fun RoutePointEntity.isPauseEnd(): Boolean = PointType.fromInt(pointType) == PointType.PAUSE_END

/**
 * Segments with one point or none are dropped entirely. A point with a null coordinate is
 * simplified as 0.0, but the match below compares its raw null value, so that point never matches
 * and is left out.
 */
internal fun simplify(points: List<RoutePointEntity>, tolerance: Double) =
    points.toPathList().filterNot { it.size <= 1 }.flatMap { route ->
        route
            .map { point -> LatLng(point.latitude ?: 0.0, point.longitude ?: 0.0) }
            .simplifySafely(tolerance)
            .fold(mutableListOf<RoutePointEntity>()) { list, latLng ->
                route.firstOrNull {
                    // find first point matching coordinates, while guaranteeing its timestamp is later than
                    // the last point already added
                    it.latitude == latLng.latitude &&
                            it.longitude == latLng.longitude &&
                            it.timestamp >= (list.lastOrNull()?.timestamp ?: 0L)
                }?.let { list.add(it) }
                list
            }
    }

/**
 * Starts a new path at the first point and at every PAUSE_END point, so the pause-end point opens
 * the next path. For example, the types normal, normal, PAUSE_END, normal give two paths of two
 * points each.
 */
private fun List<RoutePointEntity>.toPathList(): ArrayList<MutableList<RoutePointEntity>> =
    fold(ArrayList<MutableList<RoutePointEntity>>()) { paths, point ->
        if (paths.isEmpty() || point.isPauseEnd()) {
            paths.add(mutableListOf())
        }
        paths.last().also {
            val lastPoint = it.lastOrNull()
            // a point with the same coordinates as the previous one is skipped
            if (lastPoint?.latitude != point.latitude || lastPoint?.longitude != point.longitude) {
                it.add(point)
            }
        }
        paths
    }

private fun List<LatLng>.simplifySafely(tolerance: Double) =
    try {
        // A zero or negative tolerance, or a null result from the library, returns the input list
        // unchanged.
        if (tolerance > 0.0) PolyUtil.simplify(this, tolerance)?.filterNotNull() ?: this else this
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.e(e)
        this
    }

/**
 * The ranges share their end points and the first match wins, so 10.0 maps to 577.791 and 14.5
 * maps to 18.056. Negative zooms, zooms above 19 and NaN fall to TOLERANCE_MIN.
 */
internal fun zoomToTolerance(zoomLevel: Float) =
    when (zoomLevel.toDouble()) {
        in 0.0..10.0 -> TOLERANCE_ZOOM_LEVEL_11
        in 10.0..13.0 -> TOLERANCE_ZOOM_LEVEL_14
        in 13.0..15.0 -> TOLERANCE_ZOOM_LEVEL_16
        in 15.0..17.0 -> TOLERANCE_ZOOM_LEVEL_18
        in 17.0..19.0 -> TOLERANCE_ZOOM_LEVEL_20
        else -> TOLERANCE_MIN
    }
