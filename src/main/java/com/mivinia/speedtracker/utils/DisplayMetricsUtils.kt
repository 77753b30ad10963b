/*
 * Converts between pixels and dp with the system display density, not an activity's.
 */
package com.mivinia.speedtracker.utils

import android.content.res.Resources

fun Int.toDp(): Float {
    return this / Resources.getSystem().displayMetrics.density
}

fun Int.toPx(): Float {
    return (this * Resources.getSystem().displayMetrics.density)
}
