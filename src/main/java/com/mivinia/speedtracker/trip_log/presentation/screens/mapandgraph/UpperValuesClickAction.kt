package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

/**
 * Forwards the click to the upper values callback.
 */
private class UpperValuesClickAction (
    private val isUpperValuesClicked: () -> Unit
): () -> Unit  {

    /**
     * Takes no arguments, so the callback gets no click details.
     */
    override fun invoke() {
        isUpperValuesClicked()
    }
}
