/*
 * Runs the resume action and reports no paused-state change.
 */
package com.mivinia.speedtracker.trip.timer

private class ResumeClickHandler(
    private val resumeAction: () -> Unit
) : () -> Unit {
    override fun invoke() {
        resumeAction()
    }
}
