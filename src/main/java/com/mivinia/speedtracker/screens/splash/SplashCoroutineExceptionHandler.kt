/*
 * Coroutine exception handler for the splash startup coroutine: it logs the failure as a Timber
 * warning, then marks the splash as initialised so the screen can move on.
 */
package com.mivinia.speedtracker.screens.splash

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import timber.log.Timber

class SplashCoroutineExceptionHandler(
    key: CoroutineExceptionHandler.Key, private val model: SplashViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.w(exception)
        model.navigateNext()
    }
}
