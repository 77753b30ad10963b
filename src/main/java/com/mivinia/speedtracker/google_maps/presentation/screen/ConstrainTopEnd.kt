/*
 * Pins an element near its parent's top-right corner, inset 24 dp from the top and 40 dp from the
 * end.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainTopEnd : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.apply {
            end.linkTo(parent.end, 40.dp)
            top.linkTo(parent.top, 24.dp)
        }
    }
}
