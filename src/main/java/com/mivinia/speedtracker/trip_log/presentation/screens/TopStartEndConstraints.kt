/*
 * Pins an element to the parent's top and centres it horizontally. It sets the same three links as
 * StartEndTopConstraints, in a different order.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartEndConstraints : (ConstrainScope) -> Unit {

    override fun invoke(
        constrainTo: ConstrainScope,
    ) {
        constrainTo.apply {
            top.linkTo(anchor = parent.top)
            start.linkTo(anchor = parent.start)
            end.linkTo(anchor = parent.end)
        }
    }
}
