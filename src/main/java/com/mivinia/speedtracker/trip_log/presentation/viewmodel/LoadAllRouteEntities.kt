package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.data.enums.LastTripState

private suspend fun TripLogViewModel.getAllRouteEntities() {
    // Any trip state other than NOT_ACTIVE counts as recording, and that flag decides which routes
    // the use case returns.
    val isRecording = lastTripHolder.tripState.value != LastTripState.NOT_ACTIVE
    val routes = tripLogUseCase.getAllValidRoutes(isRecording)
    val routesCount = routes.size
    var totalTravelledDistance = 0.0
    var totalTravelledTime = 0.0
    var totalStoppedTime = 0.0
    var maxElevation = 0.0
    var avgElevation = 0.0
    var maxSpeed = 0.0f
    // Items come out in comparator order; the totals below do not depend on that order.
    val items = routes.sortedWith(routeDescendingComparator()).map {
        totalTravelledDistance += it.distance
        totalTravelledTime += it.travelledTime
        totalStoppedTime += it.stoppedTime
        // A missing min or max elevation counts as 0, so min 10 and max 30 add 20, but min null
        // and max 30 add 15.
        avgElevation += ((it.minElevation ?: 0.0) + (it.maxElevation ?: 0.0)) / 2

        // A route with no max elevation leaves the running maximum unchanged.
        if (maxElevation < (it.maxElevation ?: maxElevation)) {
            maxElevation = it.maxElevation ?: maxElevation
        }
        if (maxSpeed < (it.maxSpeed ?: 0.0f)) {
            maxSpeed = it.maxSpeed ?: 0.0f
        }

        routeDataTupleDomainToUiMapperModel.map(it)
    }.toMutableList()
    // This is plain Double division, so zero travelled time gives NaN or Infinity instead of
    // throwing.
    val avgSpeed = totalTravelledDistance.div(totalTravelledTime)
    val avgSpeedMoving = totalTravelledDistance.div(totalStoppedTime + totalTravelledTime)
    // With no routes this is 0.0 / 0, which is NaN.
    avgElevation /= routesCount
    val summary = RouteInfoEntity(
        distance = totalTravelledDistance,
        travelledTime = totalTravelledTime,
        stoppedTime = totalStoppedTime,
        isRouteFinished = true,
        averageSpeed = avgSpeed.toFloat(),
        averageSpeedMoving = avgSpeedMoving.toFloat(),
        maxElevation = maxElevation, avgElevation = avgElevation,
        maxSpeed = maxSpeed
    )

    intent(updateRouteSummary(items, routeDataTupleDomainToUiMapperModel.map(summary), routesCount))
}
