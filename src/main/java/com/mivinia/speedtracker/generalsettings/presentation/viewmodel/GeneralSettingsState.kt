/*
 * Orbit container state for general settings; initial() seeds the screen orientation from
 * Orientation.getDefault().
 */
package com.mivinia.speedtracker.generalsettings.presentation.viewmodel

import com.mivinia.speedtracker.generalsettings.presentation.Orientation

data class GeneralSettingsState(
    val screenOrientation: Orientation
) {
    companion object {
        fun initial() = GeneralSettingsState(
            screenOrientation = Orientation.getDefault()
        )
    }
}
