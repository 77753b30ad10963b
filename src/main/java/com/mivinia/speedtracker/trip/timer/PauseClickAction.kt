/*
 * Runs the pause action first, then calls pauseClicked with true.
 */
package com.mivinia.speedtracker.trip.timer

internal class PauseClickAction(private val pauseAction: () -> Unit, private val pauseClicked: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        pauseAction()
        pauseClicked(true)
    }
}
