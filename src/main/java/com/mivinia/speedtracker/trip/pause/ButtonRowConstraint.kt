/*
 * Places a composable in the band between two sibling buttons: 20dp after backButton's end, 16dp
 * before editButton's start, and 18dp below the parent's top.
 */
package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ButtonRowConstraint( private val backButton : ConstrainedLayoutReference,
                           private val editButton : ConstrainedLayoutReference) : (ConstrainScope) -> Unit
{
    override fun invoke(constrainAs: ConstrainScope) = constrainAs.run {
        start.linkTo(backButton.end, margin = 20.dp)
        end.linkTo(editButton.start, margin = 16.dp)
        top.linkTo(parent.top, margin = 18.dp)
        // fillToConstraints makes the width span whatever gap remains between the two buttons, so
        // it narrows as they widen.
        width = Dimension.fillToConstraints
    }
}
