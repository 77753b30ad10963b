/*
 * Holds the About screen's state, a single integer orientation that starts at 0.
 */
package com.mivinia.speedtracker.about.presentation.viewmodel

data class AboutState(
    val screenOrientation: Int
) {
    companion object {
        fun initial() = AboutState(0)
    }
}
