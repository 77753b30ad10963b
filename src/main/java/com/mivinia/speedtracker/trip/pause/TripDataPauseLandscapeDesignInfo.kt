/*
 * Wraps a ConstraintLayout measurer as a semantics block, so applying it to a semantics receiver
 * publishes that measurer as the receiver's design info provider.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Exposes the measurer as design info provider for tooling.
 */
internal class TripDataPauseLandscapeDesignInfo(
    private val measurer: Measurer2,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        // Only assigns the property and keeps no state, so it can be applied repeatedly.
        semanticsPropertyReceiver.designInfoProvider = measurer
    }
}
