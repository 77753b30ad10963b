/*
 * Semantics lambda that sets the receiver's designInfoProvider to the given measurer, so the
 * layout's design information is reachable through the node's semantics.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mivinia.speedtracker.trip.pause

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Semantics block that exposes [measurer] as the design info provider.
 */
internal class DesignInfoSemantics(private val measurer: Measurer2) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Each call overwrites the property with the same measurer.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = this@DesignInfoSemantics.measurer
    }
}
