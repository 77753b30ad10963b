package com.mivinia.speedtracker.trip.data_screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constrains the top and start edges of a content to the parent, with a 10.dp top margin and a 16.dp start margin.
 *
 */
internal object ConstrainTopStart : (ConstrainScope) -> Unit {
    /**
     * As a stateless object, every caller shares one instance, so remembering it never rebuilds
     * the block.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(parent.top, margin = 10.dp)
            start.linkTo(parent.start, margin = 16.dp)
        }
    }
}
