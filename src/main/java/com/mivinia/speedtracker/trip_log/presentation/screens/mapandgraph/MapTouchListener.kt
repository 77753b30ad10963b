/*
 * Reports every down, move and up touch on the map as a click through the callback and ignores all
 * other actions.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import android.view.MotionEvent

internal class MapTouchListener(
    private val mapIsClicked: (Boolean) -> Unit
) : (MotionEvent) -> Boolean {
    override fun invoke(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mapIsClicked(true)
            }
            MotionEvent.ACTION_MOVE -> {
                mapIsClicked(true)
            }
            MotionEvent.ACTION_UP -> {
                mapIsClicked(true)
            }
        }
        // Returning false leaves the event unconsumed.
        return false
    }
}
