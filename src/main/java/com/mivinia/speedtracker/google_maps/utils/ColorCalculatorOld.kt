/*
 * Turns a speed into a colour that goes from red through yellow to green, with speeds above the
 * cap treated as the cap.
 */
package com.mivinia.speedtracker.google_maps.utils

import android.graphics.Color

class ColorCalculatorOld(private var maxSpeedKmPerHour: Float) {

    private var scale = -1
    private var red = 0
    private var green = 0
    private var speedIndex = 0

    fun calculateColor(speed: Float): Int {
        var speed = speed
        red = 255
        if (speed > maxSpeedKmPerHour) {
            speed = maxSpeedKmPerHour
        }
        // The scale is computed on the first call and then reused; with a max of 100 it is (512 /
        // 100).toInt() = 5.
        if (scale == -1) {
            scale = if (maxSpeedKmPerHour > 0) (2 * 256 / maxSpeedKmPerHour).toInt() else 0
        }
        speedIndex = (scale * speed).toInt()
        // With scale 5, speed 60 gives index 300, so green is 255 and red is 210.
        if (speedIndex > 255) {
            green = 255
            red = 255 - (speedIndex - 255)
        } else {
            green = speedIndex
        }
        return Color.rgb(red, green, 0)
    }
}
