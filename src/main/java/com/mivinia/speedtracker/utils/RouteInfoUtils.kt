/*
 * Averages maximum and minimum elevation, counting a null maximum or a null or NaN minimum as 0.0,
 * so 120 and null give 60.0.
 */
package com.mivinia.speedtracker.utils

/**
 * Calculate average elevation
 */
fun calculateAvgElevation(maxElevation: Double?, minElevation: Double?): Double {

    val maxNonNullElevation: Double = maxElevation ?: 0.0
    val minNonNullElevation: Double = minElevation?.takeUnless { it.isNaN() } ?: 0.0

    return (maxNonNullElevation + minNonNullElevation) / 2
}
