/*
 * Stateless singleton constraint block that anchors a composable to the parent's top-end corner.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.constraintlayout.compose.ConstrainScope
import kotlin.Unit

object GoogleMapPortraitConstrainEndTop: Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }

}
