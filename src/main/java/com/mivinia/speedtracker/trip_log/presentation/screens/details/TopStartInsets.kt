/*
 * Places an element 10dp below the parent's top and 16dp in from the parent's start edge.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object TopStartInsets : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 10.dp)
        scope.start.linkTo(scope.parent.start, 16.dp)
    }
}
