/*
 * Turns stored route points and grouped entries into map and chart UI state for a trip. Marker
 * mappers turn one optional point into a marker with or without a title. toBounds gives the camera
 * box, buildChartDataList gives time-based chart points, and toTrackPolylineList gives colored
 * polyline segments. Values stay in meters and meters per second until the system of measures
 * formats or converts them. Null coordinates or readings fall back to zero.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.data.entity.RoutePointEntity
import com.mivinia.speedtracker.data.model.GroupedRoutePointEntry
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.google_maps.utils.ColorCalculator
import com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet.ChartEntry
import com.mivinia.speedtracker.ui.UiText
import com.mivinia.speedtracker.utils.convertAltitude
import com.mivinia.speedtracker.utils.convertSpeed
import com.mivinia.speedtracker.utils.formattedElevationUiText
import com.mivinia.speedtracker.utils.formattedSpeedUiText
import com.mivinia.speedtracker.utils.map.toPathList
import com.mivinia.speedtracker.utils.map.toPolylineList
import com.mivinia.speedtracker.utils.map.toTrackedPoints
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlin.time.Duration.Companion.milliseconds

/**
 * Max-speed marker: a null point gives the default blank marker. Otherwise the point's speed,
 * stored in meters per second, is formatted in the chosen units under the max-speed title.
 */
fun RoutePointEntity?.toMaxSpeedMarkerUiState(systemOfMeasures: SystemOfMeasures): MarkerUiState {
    return if (this != null) {
        MarkerUiState(
            locationState = LocationUiState(
                latitude = latitude ?: 0.0,
                longitude = longitude ?: 0.0
            ),
            title = UiText.Resource(R.string.map_and_graph_max_speed),
            body = formattedSpeedUiText(
                sm = systemOfMeasures,
                metersPerSecond = speed ?: 0.0f
            )
        )
    } else {
        MarkerUiState()
    }
}

/**
 * Same as the max-speed marker but with no title, so the default blank title stays.
 */
fun RoutePointEntity?.toCurrentPointSpeedMarkerUiState(systemOfMeasures: SystemOfMeasures): MarkerUiState {
    return if (this != null) {
        MarkerUiState(
            locationState = LocationUiState(
                latitude = latitude ?: 0.0,
                longitude = longitude ?: 0.0,
            ),
            body = formattedSpeedUiText(
                sm = systemOfMeasures,
                metersPerSecond = speed ?: 0.0f
            ),
        )
    } else {
        MarkerUiState()
    }
}

/**
 * Altitude is narrowed to Float meters before formatting, and a missing altitude shows as 0. A
 * null point gives the default marker.
 */
fun RoutePointEntity?.toMaxAltitudeMarkerUiState(systemOfMeasures: SystemOfMeasures): MarkerUiState {
    return if (this != null) {
        MarkerUiState(
            locationState = LocationUiState(
                latitude = latitude ?: 0.0,
                longitude = longitude ?: 0.0
            ),
            title = UiText.Resource(R.string.map_and_graph_max_altitude),
            body = formattedElevationUiText(
                sm = systemOfMeasures,
                meters = altitude?.toFloat() ?: 0.0f
            )
        )
    } else {
        MarkerUiState()
    }
}

/**
 * Counterpart of the max-altitude marker without a title.
 */
fun RoutePointEntity?.toCurrentPointAltitudeMarkerUiState(systemOfMeasures: SystemOfMeasures): MarkerUiState {
    return if (this != null) {
        MarkerUiState(
            locationState = LocationUiState(
                latitude = latitude ?: 0.0,
                longitude = longitude ?: 0.0,
            ),
            body = formattedElevationUiText(
                sm = systemOfMeasures,
                meters = altitude?.toFloat() ?: 0.0f
            ),
        )
    } else {
        MarkerUiState()
    }
}

/**
 * LatLngBounds.Builder.build throws when nothing was included, so an empty list goes straight to
 * the default bounds. A point with a null coordinate is included at 0.0 on that axis.
 */
fun List<RoutePointEntity>.toBounds(): TrackBoundsUiState {
    return takeIf { it.isNotEmpty() }?.let { points ->
        // Points are included from last to first
        points.foldRight(LatLngBounds.Builder()) { point, builder ->
            builder.include(
                LatLng(
                    point.latitude ?: 0.0,
                    point.longitude ?: 0.0,
                )
            )
        }
            .build()
            ?.let { curr ->
                TrackBoundsUiState(
                    northeast = curr.northeast.let {
                        LocationUiState(it.latitude, it.longitude)
                    },
                    southwest = curr.southwest.let {
                        LocationUiState(it.latitude, it.longitude)
                    }
                )
            }
    } ?: TrackBoundsUiState()
}

/**
 * The when is an expression, so it must cover every SystemOfMeasures value. A new unit needs a
 * branch here and in graphAltitudeUnitText.
 */
fun graphSpeedUnitText(systemOfMeasures: SystemOfMeasures): UiText.Resource {
    return when (systemOfMeasures) {
        SystemOfMeasures.METRIC_UNIT -> UiText.Resource(R.string.speed_unit_kmph)
        SystemOfMeasures.ENGLISH -> UiText.Resource(R.string.speed_unit_mph)
        SystemOfMeasures.KNOT -> UiText.Resource(R.string.speed_unit_kph)
    }
}

fun graphAltitudeUnitText(systemOfMeasures: SystemOfMeasures): UiText.Resource {
    return when (systemOfMeasures) {
        SystemOfMeasures.METRIC_UNIT -> UiText.Resource(R.string.system_of_measures_metric_elevation)
        SystemOfMeasures.ENGLISH -> UiText.Resource(R.string.system_of_measures_english_elevation)
        SystemOfMeasures.KNOT -> UiText.Resource(R.string.system_of_measures_knots_elevation)
    }
}

fun buildChartDataList(
    entries: List<GroupedRoutePointEntry>,
    startTime: Long,
    endTime: Long,
    isSpeed: Boolean,
    systemOfMeasures: SystemOfMeasures
): List<ChartEntry> {
    // Trip length in whole seconds, used as the x of the closing point. For example, start 1000 ms
    // and end 61500 ms give 60.5 s, which is truncated to 60.
    val lastEntryTime = (endTime - startTime).milliseconds.inWholeSeconds

    val startTimeChartEntry = entries.map {
        // Speed or altitude is converted into the display unit before charting, so y values match
        // the unit label.
        val measure = when {
            isSpeed -> convertSpeed(
                speedUnit = systemOfMeasures,
                speed = it.speed,
            )

            else -> convertAltitude(
                unit = systemOfMeasures,
                altitude = it.altitude,
            )
        }

        // x is seconds since trip start, truncated. For example, an entry starting at 4500 ms with
        // startTime 1000 lands at x = 3.
        ChartEntry(
            xValue = (it.startTime - startTime).milliseconds.inWholeSeconds.toFloat(),
            yValue = measure.toFloat()
        )
    }
        .takeIf { it.isNotEmpty() }
        // Extends the last value up to the end of the trip
        ?.let {
            // Adds a point at the trip end that repeats the last y, so the line reaches the end of
            // the chart. Empty entries return an empty list without this point.
            it + ChartEntry(
                xValue = lastEntryTime.toFloat(),
                yValue = it.last().yValue
            )
        }
        ?: emptyList()

    return startTimeChartEntry
}

fun List<RoutePointEntity>.toTrackPolylineList(isSpeed: Boolean): ImmutableList<ImmutableList<PolylineUiState>> {
    val trackedPoints = toTrackedPoints(isSpeed)

    // The color scale spans the smallest and largest tracked value. With no points, both ends are
    // 0.
    val colorCalculator = ColorCalculator(
        minValue = trackedPoints.minOfOrNull { it.value } ?: 0f,
        maxValue = trackedPoints.maxOfOrNull { it.value } ?: 0f,
    )

    val colorizer = { value: Float ->
        if (isSpeed) colorCalculator.calculateColorForSpeed(value)
        else colorCalculator.calculateColorForAltitude(value)
    }

    // Each path from toPathList becomes its own immutable list of colored polylines, wrapped in an
    // immutable outer list.
    return trackedPoints.toPathList().map { it.toPolylineList(colorizer).toPersistentList() }.toPersistentList()
}
