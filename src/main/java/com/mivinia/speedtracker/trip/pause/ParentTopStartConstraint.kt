/*
 * Pins a composable's top-start corner at 10dp down and 16dp in from the parent; no other edges
 * constrained.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ParentTopStartConstraint : (ConstrainScope) -> Unit
{
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        top.linkTo(parent.top, margin = 10.dp)
        start.linkTo(parent.start, margin = 16.dp)
    }
}
