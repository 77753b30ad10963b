/*
 * Centres an element vertically on the title by linking its top and bottom to the title's. Its end
 * is anchored to the parent's end with a 16 dp margin.
 */
package com.mivinia.speedtracker.trip_log.presentation.screens

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TitleEndConstraints(
    private val title: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(
        constrainTo: ConstrainScope,
    ) {
        constrainTo.apply {
            top.linkTo(anchor = title.top)
            bottom.linkTo(anchor = title.bottom)
            end.linkTo(anchor = parent.end, margin = 16.dp)
        }
    }
}
