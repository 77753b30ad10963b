/*
 * Anchors an element to its parent's top-start corner with no margins, the same links as the
 * non-nested variant.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainTopStartNested : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
