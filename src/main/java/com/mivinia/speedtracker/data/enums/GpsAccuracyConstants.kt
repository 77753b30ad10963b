/*
 * Accuracy thresholds in meters; Java code sees them on class GpsSignalStateKt.
 */
@file:JvmName("GpsSignalStateKt")

package com.mivinia.speedtracker.data.enums

const val BAD_HORIZONTAL_ACCURACY_IN_METERS = 66f
const val BORDER_OF_BAD_HORIZONTAL_ACCURACY_IN_METERS = 65f
