/*
 * Sorts routes by descending creationTime: b is compared before a, so a route created at 200
 * precedes one at 100.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import com.mivinia.speedtracker.data.entity.RouteInfoEntity
import kotlin.comparisons.compareValues

class RouteCreationTimeComparator : Comparator<RouteInfoEntity> {
    override fun compare(a: RouteInfoEntity, b: RouteInfoEntity) = compareValues(
        b.creationTime,
        a.creationTime
    )
}
