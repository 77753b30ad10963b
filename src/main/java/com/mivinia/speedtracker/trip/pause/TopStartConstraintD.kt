/*
 * Pins an element to the parent's top-start corner, 10dp down and 16dp in, through a with block.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object TopStartConstraintD: (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top,margin = 10.dp)
            start.linkTo(parent.start,margin = 16.dp)
        }
    }
}
