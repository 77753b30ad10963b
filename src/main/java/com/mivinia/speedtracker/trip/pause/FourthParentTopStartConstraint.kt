/*
 * Anchors a composable 10dp below the parent's top and 16dp from its start, leaving end, bottom
 * and size free.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object FourthParentTopStartConstraint : (ConstrainScope) -> Unit
{
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        top.linkTo(parent.top, margin = 10.dp)
        start.linkTo(parent.start, margin = 16.dp)
    }
}
