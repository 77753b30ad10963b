/*
 * A coroutine exception handler, registered under the key passed in, that logs uncaught exceptions
 * at debug level through Timber and does nothing else with them.
 */
package com.mivinia.speedtracker.trip.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import timber.log.Timber

class TripDataPauseResumedExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.d(exception)
    }
}
