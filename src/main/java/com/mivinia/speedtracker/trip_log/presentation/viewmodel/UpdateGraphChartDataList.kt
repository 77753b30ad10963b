/*
 * Builds the chart series for one trip. The repository's grouped route points for the id go
 * through buildChartDataList, which is limited to the startTime–endTime window and given the
 * isSpeed flag and unit system.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet.ChartEntry
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

suspend fun TripLogViewModel.updateGraphChartDataList(id: Long, startTime: Long, endTime: Long, isSpeed: Boolean, systemOfMeasures: SystemOfMeasures): PersistentList<ChartEntry> {
    // The result is turned into a persistent list, so state holders get a list they cannot change.
    return buildChartDataList(
        entries = routeDBRepository.groupedRoutePoints(id),
        startTime = startTime,
        endTime = endTime,
        isSpeed = isSpeed,
        systemOfMeasures = systemOfMeasures,
    ).toPersistentList()
}
