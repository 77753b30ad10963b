/*
 * Constrain block pinning a composable to the parent's top-start corner with no margin on either
 * edge.
 */
package com.mivinia.speedtracker.trip_log.screen

import androidx.constraintlayout.compose.ConstrainScope

object ParentTopStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
