/*
 * Function object that forwards each call to upperValuesClicked and adds nothing.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

private class UpperValuesClickHandler(
    private val upperValuesClicked: () -> Unit
) : () -> Unit {
    override fun invoke() {
        upperValuesClicked()
    }
}
