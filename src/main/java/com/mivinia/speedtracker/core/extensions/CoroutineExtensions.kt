package com.mivinia.speedtracker.core.extensions

import kotlin.coroutines.cancellation.CancellationException

/**
 * runCatching for suspend blocks: cancellation is rethrown instead of being caught as a failure.
 */
suspend inline fun <R> suspendRunCatching(block: suspend () -> R): Result<R> = try {
    Result.success(block())
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    Result.failure(e)
}
