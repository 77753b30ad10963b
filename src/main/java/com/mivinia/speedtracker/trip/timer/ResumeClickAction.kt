/*
 * Click handler that only forwards to the supplied resume action.
 */
package com.mivinia.speedtracker.trip.timer

internal class ResumeClickAction(private val resumeAction: () -> Unit) : () -> Unit {
    override fun invoke() {
        resumeAction()
    }
}
