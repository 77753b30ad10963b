package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constrain the end and bottom edge of a content to the parent, with a 16.dp end margin and a 10.dp bottom margin.
 *
 */
internal object ConstrainEndBottom : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            end.linkTo(parent.end, margin = 16.dp)
            // Only end and bottom are linked, so the content sits in the parent's bottom-end
            // corner.
            bottom.linkTo(parent.bottom, margin = 10.dp)
        }
    }
}
