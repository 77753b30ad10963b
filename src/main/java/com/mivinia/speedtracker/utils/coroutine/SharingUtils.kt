/*
 * Sharing policy that keeps an upstream flow running for five seconds after its last subscriber
 * leaves.
 */
package com.mivinia.speedtracker.utils.coroutine

import kotlinx.coroutines.flow.SharingStarted

fun defaultDelayedWhileSubscribed() = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000L)
