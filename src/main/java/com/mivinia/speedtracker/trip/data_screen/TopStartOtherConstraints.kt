/*
 * Applies the same top-start placement as TopStartConstraints: 10dp down from the parent's top,
 * 16dp in from its start.
 */
package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TopStartOtherConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top, margin = 10.dp)
            start.linkTo(parent.start, margin = 16.dp)
        }
    }
}
