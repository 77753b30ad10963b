/*
 * Stretches an element vertically to a button reference's top and bottom, inset 2 dp at each edge.
 * It is centered horizontally between the parent's start and end, at its own width.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class AltitudeValueConstraints(
    private val altitudeButton: ConstrainedLayoutReference,
  ) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
      constraints.start.linkTo(
        anchor = constraints.parent.start,
      )
      constraints.end.linkTo(
        anchor = constraints.parent.end,
      )
      constraints.top.linkTo(
        anchor = altitudeButton.top,
        margin = 2.dp,
      )
      constraints.bottom.linkTo(
        anchor = altitudeButton.bottom,
        margin = 2.dp,
      )
      // The height becomes the button's height minus the two 2 dp margins. For example, a 48 dp
      // button gives a 44 dp element.
      constraints.height = Dimension.fillToConstraints
    }
  }
