/*
 * Immutable privacy screen state; initial() starts the orientation value at zero.
 */
package com.mivinia.speedtracker.privacy.viewmodel

data class PrivacyState(
    val screenOrientation: Int,
) {
    companion object {
        fun initial(): PrivacyState = PrivacyState(
            0
        )
    }
}
