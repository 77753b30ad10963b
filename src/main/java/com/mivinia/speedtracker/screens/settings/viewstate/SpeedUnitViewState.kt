/*
 * Speed-unit setting view state holding only the selected button index, default 0.
 */
package com.mivinia.speedtracker.screens.settings.viewstate

data class SpeedUnitViewState(val buttonPositionIndex: Int = 0)
