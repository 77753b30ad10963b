/*
 * Orientation setting view state: selected button position and orientation type, both defaulting
 * to 0.
 */
package com.mivinia.speedtracker.screens.settings.viewstate

data class OrientationViewState(
    val buttonPosition: Int = 0,
    val orientationType: Int = 0
)
