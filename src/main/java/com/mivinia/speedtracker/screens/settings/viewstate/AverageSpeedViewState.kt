/*
 * Average-speed setting view state: selected button position (default 0) plus a moving flag.
 */
package com.mivinia.speedtracker.screens.settings.viewstate

data class AverageSpeedViewState(
    val buttonPosition: Int = 0,
    val isMoving: Boolean = false
)
