/*
 * Docks an element to the parent's bottom edge with no margins and centres it between the parent's
 * start and end.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.constraintlayout.compose.ConstrainScope

object FooterConstraints : Function1<ConstrainScope, Unit> {

        override fun invoke(scope: ConstrainScope) {
            scope.bottom.linkTo(scope.parent.bottom)
            scope.start.linkTo(scope.parent.start)
            scope.end.linkTo(scope.parent.end)
        }
    }
