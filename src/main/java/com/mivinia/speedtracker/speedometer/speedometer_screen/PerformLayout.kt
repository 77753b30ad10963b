@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.speedometer.speedometer_screen

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * A lambda class responsible for performing the layout of measured components within the current scope.
 *
 * This class serves as a functional interface to encapsulate the layout logic using the
 * `Measurer2` instance, a list of measurable instances, and a map of placeables.
 *
 * @param measurer The `Measurer2` responsible for executing the layout operations.
 * @param measurables A list of `Measurable` instances representing the components to be measured.
 * @param placeableMap A map associating `Measurable` instances with their corresponding `Placeable` instances,
 *                     which are the realized elements to be rendered.
 */
internal class PerformLayout(
    private val measurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable?>,
) : (Placeable.PlacementScope) -> Unit {

    /**
     * Performs the actual layout when invoked.
     *
     * This method delegates the layout operation to the `Measurer2` instance, using the provided
     * placement scope, measurables, and placeable map.
     *
     * @param placementScope The scope used for placing the measured elements.
     */
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // All placement is left to the measurer. The list and map are used as given and are not
        // copied here. Map entries may be null and are passed through unchanged; the measurer
        // decides how to place them.
        with(measurer) { placementScope.performLayout(measurables, placeableMap) }
    }
}
