/*
 * Stateless singleton constraint block that anchors a composable to the parent's top-start corner.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.constraintlayout.compose.ConstrainScope
import kotlin.Unit

object GoogleMapPortraitConstrainTopStart: Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }

}
