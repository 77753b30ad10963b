/*
 * Screen orientation choices, each tied to a distinct integer code.
 */
package com.mivinia.speedtracker.generalsettings.presentation

enum class Orientation(val value: Int) {
    ORIENTATION_PORTRAIT(0),
    ORIENTATION_LANDSCAPE(1),
    ORIENTATION_AUTO(2);

    companion object {
        /**
         * from(1) gives ORIENTATION_LANDSCAPE, and from(5) gives null.
         */
        fun from(value: Int): Orientation? = values().find { it.value == value }
        fun getDefault() = ORIENTATION_AUTO
    }
}
