/*
 * A coroutine context element that sends uncaught failures in its coroutines to Timber's error
 * log.
 */
package com.mivinia.speedtracker.trip_log.presentation.viewmodel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

/**
 * The key can only be CoroutineExceptionHandler's companion, under which coroutines look up their
 * handler.
 */
class TripLogExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    /**
     * Logs uncaught coroutine exceptions.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception)
    }
}
