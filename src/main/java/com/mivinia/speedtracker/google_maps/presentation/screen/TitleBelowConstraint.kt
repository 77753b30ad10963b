/*
 * Fits an element between a title's bottom edge and the parent's bottom, with its end aligned to
 * the parent's end.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class TitleBelowConstraint(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        constrain.apply {
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            // With both top and bottom linked, a wrap-content element is centered vertically in
            // the space below the title.
            top.linkTo(title.bottom)
        }
    }
}
