/*
 * Pins an element to the parent's top-start corner with no margins.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens.details

import androidx.constraintlayout.compose.ConstrainScope

internal object StartTopToParent : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
    }
}
