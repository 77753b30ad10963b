/*
 * Writes each connectivity state change to Timber under a shared tag.
 */
package com.mivinia.speedtracker.utils.connectivity

import timber.log.Timber

private const val TAG = "connectivity_manager"

internal fun logState(isNetworkConnected: Boolean) = Timber.tag(TAG).d("isNetworkConnected = $isNetworkConnected")
