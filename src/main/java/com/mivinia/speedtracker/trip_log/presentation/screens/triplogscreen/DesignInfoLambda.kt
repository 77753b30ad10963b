@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip_log.presentation.screens.triplogscreen

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

/** Lambda to set the design information
 *
 */

private class DesignInfoLambda(
    private val measurer: Measurer2
): (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Throws ClassCastException at runtime unless this Measurer2 also implements
        // DesignInfoProvider.
        receiver.designInfoProvider = measurer as DesignInfoProvider
    }

}
