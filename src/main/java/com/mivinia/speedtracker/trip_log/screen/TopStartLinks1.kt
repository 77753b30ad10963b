/*
 * Pins a constrained element to its parent's top-start corner, 10 dp from the top and 16 dp from
 * the start.
 */
package com.mivinia.speedtracker.trip_log.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object TopStartLinks1 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, margin = 10.dp)
        scope.start.linkTo(scope.parent.start, margin = 16.dp)
    }
}
