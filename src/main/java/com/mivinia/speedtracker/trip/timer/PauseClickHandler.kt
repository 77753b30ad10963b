/*
 * Runs the pause action first, then reports paused as true through the callback.
 */
package com.mivinia.speedtracker.trip.timer

private class PauseClickHandler(
    private val pauseAction: () -> Unit,
    private val pauseClicked: (paused: Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        pauseAction()
        pauseClicked(true)
    }
}
