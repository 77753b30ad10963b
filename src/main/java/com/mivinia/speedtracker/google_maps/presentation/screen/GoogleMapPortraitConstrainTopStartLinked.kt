/*
 * Adds the same top and start parent links as GoogleMapPortraitConstrainTopStart, so either object
 * gives identical constraints.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import androidx.constraintlayout.compose.ConstrainScope
import kotlin.Unit

object GoogleMapPortraitConstrainTopStartLinked: Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.run {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }

}
