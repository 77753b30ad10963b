/*
 * Adds a third value, UNKNOWN, beside the two outcomes that a Boolean check can report.
 */
package com.mivinia.speedtracker.domain.infrastructure

enum class LocationPermissionsState {
    UNKNOWN,
    GRANTED,
    NOT_GRANTED
}
