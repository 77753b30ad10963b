/*
 * Turns route points into colored polyline segments. Each point becomes a TrackedPoint whose value
 * is either speed or altitude, and points can be split into paths at pause ends. Each consecutive
 * pair of points becomes a line colored by the second point's value. Adjacent lines with the same
 * color merge into one polyline.
 */
package com.mivinia.speedtracker.utils.map

import com.mivinia.speedtracker.data.entity.RoutePointEntity
import com.mivinia.speedtracker.trip_log.presentation.viewmodel.PolylineUiState
import com.google.android.gms.maps.model.LatLng
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

internal fun List<RoutePointEntity>.toTrackedPoints(isSpeed: Boolean): List<TrackedPoint> =
    map {
        TrackedPoint(
            location = LatLng(it.latitude ?: 0.0, it.longitude ?: 0.0),
            value = if (isSpeed) it.speed ?: 0f else (it.altitude ?: 0.0).toFloat(),
            isPauseEnd = it.isPauseEnd(),
        )
    }

internal fun List<TrackedPoint>.toPathList(): List<List<TrackedPoint>> =
    fold(mutableListOf<MutableList<TrackedPoint>>()) { paths, point ->
        if (paths.isEmpty() || point.isPauseEnd) {
            paths.add(mutableListOf())
        }
        // Unlike the route splitting in MapUtils, this keeps repeated coordinates.
        paths.last().add(point)
        paths
    }

internal fun List<TrackedPoint>.toPolylineList(colorProvider: (Float) -> Int): PersistentList<PolylineUiState> =
    zipWithNext().fold(mutableListOf<PolylineUiState>()) { polylines, (point1, point2) ->
        val p1 = point1.location
        val p2 = point2.location
        val c = colorProvider(point2.value)
        if (polylines.lastOrNull()?.color == c) {
            val lastIndex = polylines.lastIndex
            val lastState = polylines[lastIndex]
            polylines[lastIndex] = lastState.copy(points = lastState.points + p2)
        } else {
            polylines.add(PolylineUiState(points = listOf(p1, p2), color = c))
        }
        polylines
    }.toPersistentList()
