/*
 * Pins an element to the parent's top and centres it horizontally between the parent's start and
 * end. Its width keeps its default.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.constraintlayout.compose.ConstrainScope

internal object StartEndTopConstraints : (ConstrainScope) -> Unit {

    override fun invoke(
        constrainTo: ConstrainScope,
    ) {
        constrainTo.apply {
            start.linkTo(anchor = parent.start)
            end.linkTo(anchor = parent.end)
            top.linkTo(anchor = parent.top)
        }
    }
}
