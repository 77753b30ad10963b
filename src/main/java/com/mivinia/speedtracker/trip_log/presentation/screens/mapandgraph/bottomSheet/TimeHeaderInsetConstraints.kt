/*
 * Pins an element to the parent's top-start corner with a 10 dp top margin and a 16 dp start
 * margin. As an object, it holds no state between layouts.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.mapandgraph.bottomSheet

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object TimeHeaderInsetConstraints : (ConstrainScope) -> Unit {
  override fun invoke(constraints: ConstrainScope) {
    constraints.top.linkTo(
      anchor = constraints.parent.top,
      margin = 10.dp,
    )
    constraints.start.linkTo(
      anchor = constraints.parent.start,
      margin = 16.dp,
    )
  }
}
