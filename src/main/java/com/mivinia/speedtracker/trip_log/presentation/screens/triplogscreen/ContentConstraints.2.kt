/*
 * Stretches an element vertically from the top bar's bottom to the footer's top, and horizontally
 * across the parent.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ContentConstraints(
        private val topBar: ConstrainedLayoutReference,
        private val buttonFooter: ConstrainedLayoutReference
    ) : Function1<ConstrainScope, Unit> {
        override fun invoke(scope: ConstrainScope) {
            // No margins are given, so the element meets both neighbours directly.
            scope.top.linkTo(topBar.bottom)
            scope.bottom.linkTo(buttonFooter.top)
            scope.end.linkTo(scope.parent.end)
            scope.start.linkTo(scope.parent.start)
        }
    }
