/*
 * Pins an element to its parent's bottom-end corner, inset 16dp from the end and 10dp from the
 * bottom.
 */
package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object BottomEndConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            end.linkTo(parent.end, margin = 16.dp)
            bottom.linkTo(parent.bottom, margin = 10.dp)
        }
    }
}
