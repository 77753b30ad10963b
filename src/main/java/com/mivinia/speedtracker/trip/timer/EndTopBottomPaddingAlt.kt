/*
 * Applies the same links as EndTopBottomPadding: end, top and bottom tied to the parent with 22 dp
 * margins, and the start edge left unlinked.
 */
package com.mivinia.speedtracker.trip.timer

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object EndTopBottomPaddingAlt : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end, margin = 22.dp)
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 22.dp)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, margin = 22.dp)
    }
}
