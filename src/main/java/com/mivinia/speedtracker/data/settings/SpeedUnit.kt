/*
 * Lists the selectable speed units, each paired with a string resource for its label.
 */
package com.mivinia.speedtracker.data.settings

import androidx.annotation.StringRes
import com.mivinia.speedtracker.R

enum class SpeedUnit(@StringRes nameResId: Int) {
    MPH(nameResId = R.string.speed_unit_mph),
    KPN(nameResId = R.string.speed_unit_kph),
    KMPH(nameResId = R.string.speed_unit_kmph),
}
