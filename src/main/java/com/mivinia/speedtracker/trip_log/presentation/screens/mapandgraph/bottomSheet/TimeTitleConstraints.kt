/*
 * Places an element on the parent's bottom edge, in the horizontal gap between a time title
 * reference's end and the parent's end.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TimeTitleConstraints(
    private val timeTitle: ConstrainedLayoutReference,
  ) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
      constraints.bottom.linkTo(
        anchor = constraints.parent.bottom,
      )
      constraints.end.linkTo(
        anchor = constraints.parent.end,
      )
      // Start and end are both linked while the width wraps its content, so the element sits
      // centered in that gap instead of filling it.
      constraints.start.linkTo(
        anchor = timeTitle.end,
      )
    }
  }
