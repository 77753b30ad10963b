/*
 * Links the end and bottom edges to the parent's, with margins of 16 dp and 10 dp respectively.
 */
package com.mivinia.speedtracker.trip_log.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object BottomEndLinks3 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end, margin = 16.dp)
        scope.bottom.linkTo(scope.parent.bottom, margin = 10.dp)
    }
}
