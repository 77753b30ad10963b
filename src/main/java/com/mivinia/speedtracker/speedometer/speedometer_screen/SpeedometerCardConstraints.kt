/*
 * Supplies a ConstraintLayout constraint block that pins a card to the parent's bottom edge and
 * stretches it across the parent's width.
 */
package com.mivinia.speedtracker.speedometer.speedometer_screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object SpeedometerCardConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start, margin = 4.dp)
            end.linkTo(parent.end, margin = 4.dp)
            // fillToConstraints makes the width span the space between the two 4 dp margins
            // instead of wrapping its content.
            width = Dimension.fillToConstraints
        }
    }
}
