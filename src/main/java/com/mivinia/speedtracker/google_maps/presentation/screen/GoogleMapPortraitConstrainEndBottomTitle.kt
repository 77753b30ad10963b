/*
 * Constraint block that pins a composable to the parent's end and bottom edges.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.Unit

class GoogleMapPortraitConstrainEndBottomTitle(private val title: ConstrainedLayoutReference): Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            // The top links below the title, so the item sits between title.bottom and
            // parent.bottom.
            top.linkTo(title.bottom)
        }
    }

}
