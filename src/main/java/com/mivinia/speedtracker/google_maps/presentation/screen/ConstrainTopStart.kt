/*
 * Anchors an element to its parent's top-start corner with no margins.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainTopStart : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
