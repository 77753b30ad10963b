/*
 * Runs model.collectPurchaseState in a new coroutine of this scope, so the caller returns at once.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchPurchaseStateCollection(model: TripLogViewModel) {
    launch {
        model.collectPurchaseState()
    }
}
