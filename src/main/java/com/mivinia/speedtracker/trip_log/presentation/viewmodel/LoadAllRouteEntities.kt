package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import com.mivinia.speedtracker.data.enums.LastTripState

internal suspend fun TripLogViewModel.loadAllRouteEntities() {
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
    val items = routes.sortedWith(RouteCreationTimeComparator()).map {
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
    // throwing (the speed formatting shows those as 0). The moving average counts travelled time
    // only, the overall one stopped time too.
    val avgSpeedMoving = totalTravelledDistance.div(totalTravelledTime)
    val avgSpeed = totalTravelledDistance.div(totalStoppedTime + totalTravelledTime)
    // With no routes the average elevation stays 0.
    if (routesCount > 0) avgElevation /= routesCount
    // The mapper shows (max + min) / 2 as the average elevation, so min is set to give the
    // trips' average.
    val summary = RouteInfoEntity(
        creationTime = 0L,
        name = "",
        distance = totalTravelledDistance,
        travelledTime = totalTravelledTime,
        stoppedTime = totalStoppedTime,
        maxLatitude = null,
        minLatitude = null,
        maxLongitude = null,
        minLongitude = null,
        minSpeed = null,
        averageSpeedOverall = avgSpeed.toFloat(),
        averageSpeedMoving = avgSpeedMoving.toFloat(),
        maxElevation = maxElevation, minElevation = 2 * avgElevation - maxElevation,
        maxSpeed = maxSpeed,
        pointsCount = 0L,
        endTime = 0L,
        sendedToAnalytics = true,
    )

    intent { updateRouteStats(items, routeDataTupleDomainToUiMapperModel.map(summary), routesCount) }
}
