/*
 * Wraps a callback as a click handler that passes each call through unchanged.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

private class FullScreenChangeClick(
    private val fullScreenChange: () -> Unit
) : () -> Unit {
    override fun invoke() {
        fullScreenChange()
    }
}
