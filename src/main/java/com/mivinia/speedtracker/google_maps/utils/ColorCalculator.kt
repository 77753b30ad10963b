/*
 * Maps a value inside a fixed min–max range to an Android colour int: speeds go red through yellow
 * to green, and altitudes follow a stepped blue, green, yellow, red scale.
 */
package com.mivinia.speedtracker.google_maps.utils

import android.graphics.Color

class ColorCalculator(private var minValue: Float, private var maxValue: Float) {
    fun calculateColorForSpeed(currentSpeed: Float): Int {
        // Below the midpoint only green rises from 0 to 255; above it red falls from 255 to 0. For
        // example, with a range of 0 to 100 the mean is 50, so speed 25 gives rgb(255, 127, 0).
        val mean = (minValue + maxValue) / 2

        return if (currentSpeed < mean) {
            // Interpolate between red (255, 0, 0) and yellow (255, 255, 0)
            Color.rgb(
                (255).toInt(),
                (255 * (currentSpeed - minValue) / (mean - minValue)).toInt(),
                0
            )
        } else {
            // Interpolate between yellow (255, 255, 0) and green (0, 255, 0)
            Color.rgb(
                (255 * (maxValue - currentSpeed) / (maxValue - mean)).toInt(),
                255,
                (0)
            )
        }
    }

    fun calculateColorForAltitude(value: Float): Int {
        // Splits the range into 800 steps, so index runs from 0 at minValue to 800 at maxValue;
        // with a range of 0 to 800, value 300 gives index 300 and rgb(9, 255, 0).
        val step = (maxValue - minValue) / ((6 - 1).toDouble() * 160)
        val index = ((value - minValue) / step).toInt()

        // Each index band shades one colour channel, and indexes outside 0..800 fall through to
        // black.
        return when (index) {
            in 0..194 -> Color.rgb(0, 159, 194 - index)
            in 195..290 -> Color.rgb(0, index - 36, 0)
            in 291..545 -> Color.rgb(index - 291, 255, 0)
            in 546..800 -> Color.rgb(255, 255 - (index - 545), 0)
            else -> Color.rgb(0, 0, 0)
        }
    }
}
