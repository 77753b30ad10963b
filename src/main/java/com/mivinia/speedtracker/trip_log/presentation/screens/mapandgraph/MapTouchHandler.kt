/*
 * Calls mapIsClicked(true) for down, move and up touch actions on the map.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import android.view.MotionEvent

// Reports touches on the map without consuming the event.
class MapTouchHandler(private val mapIsClicked: (Boolean) -> Unit) : (MotionEvent) -> Boolean {
    override fun invoke(it: MotionEvent): Boolean {
        // Other action codes, including cancel, pass through without calling the callback.
        when (it.action) {
            MotionEvent.ACTION_MOVE -> {
                mapIsClicked(true)
            }
            MotionEvent.ACTION_UP -> {
                mapIsClicked(true)
            }
            MotionEvent.ACTION_DOWN -> {
                mapIsClicked(true)
            }
        }
        return false
    }
}
