/*
 * Semantics block that sets the given Measurer2 as the design info provider of the node it is
 * applied to.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

/** Lambda to set the design information
 *
 */

private class DesignInfoLambda(
    private val measurer: Measurer2
): (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Each call assigns the measurer passed in at construction.
        receiver.designInfoProvider = measurer
    }

}
