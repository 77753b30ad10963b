/*
 * Wraps fullScreenChange in a new lambda that calls it on each invocation.
 */
package com.mivinia.speedtracker.google_maps.presentation.screen

import kotlin.Unit

internal fun FullScreenChangeAction(fullScreenChange: () -> @JvmSuppressWildcards Unit): Function0<@JvmSuppressWildcards Unit> =
    { fullScreenChange() }
