/*
 * Constraint block that anchors an element to the parent's bottom-start corner and leaves its top
 * and end unconstrained.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph

import androidx.constraintlayout.compose.ConstrainScope

private object StartBottomConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom)
        }
    }
}
