/*
 * Stateless singleton block that pins an element 10dp below the parent's top and 16dp from its
 * start.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object TopStartConstraint: (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top, margin = 10.dp)
        constrainScope.start.linkTo(constrainScope.parent.start, margin = 16.dp)
    }
}
