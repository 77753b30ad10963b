/*
 * Four states for the last trip; being paused is distinct from ACTIVE.
 */
package com.mivinia.speedtracker.data.enums

enum class LastTripState {
    PREPARATION, ACTIVE, ACTIVE_ON_PAUSE, NOT_ACTIVE
}
