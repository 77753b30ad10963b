/*
 * Wraps a full-screen toggle callback as a reusable no-argument function object.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen

class FullScreenChangeAction(private val isFullScreenChange: () -> Unit) : () -> Unit {
    override fun invoke() {
        isFullScreenChange()
    }
}
