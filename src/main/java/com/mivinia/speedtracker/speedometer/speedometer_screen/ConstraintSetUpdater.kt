@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.speedometer.speedometer_screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * A helper class to update constraint sets in a Jetpack Compose `ConstraintLayout`.
 *
 * This class handles sending updated constraints to animate between start and end states.
 *
 * @param scope The scope for the constraint layout, used to access layout properties.
 * @param start The state variable for the starting constraint set (used for animations).
 * @param end The state variable for the ending constraint set (used for animations).
 * @param channel A channel to communicate constraint changes for smooth animation handling.
 */
internal class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {

    /**
     * Updates the constraint set when invoked.
     *
     * Captures the current constraint state and either:
     * - Sends the update through the channel (if start and end are already set).
     * - Initializes both start and end constraint sets (if they are unset).
     */
    override fun invoke() {
        // A copy is taken so that the next composition's scope.reset() and new constraints do not
        // change a set already stored in start and end or sent on the channel.
        val constraintSet = RawConstraintSet(scope.containerObject.clone())

        // Both constraint sets already initialized
        if (start.value != null && end.value != null) {
            // trySend does not suspend, so it can run from a non-suspending callback; if the
            // channel cannot take the set, the result is ignored and this snapshot is dropped.
            channel.trySend(constraintSet) // Send for animation interpolation
        } else {
            // On the first layout both ends get the same set, so nothing animates. If only one
            // side was set, both are overwritten.
            start.value = constraintSet
            end.value = constraintSet // Initialize both sides
        }
    }
}
