/*
 * Runs a subclass's execute on the supplied dispatcher and returns its value as Result.Success, or
 * logs any thrown exception or error at debug level and returns it as Result.Error.
 */
package com.mivinia.speedtracker.core.usecase

import com.mivinia.speedtracker.core.model.Result
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

abstract class CoroutineUseCase<in P, R>(
    private val coroutineDispatcher: CoroutineDispatcher
) {
    suspend operator fun invoke(parameters: P): Result<R> {
        return try {
            withContext(coroutineDispatcher) {
                Result.Success(execute(parameters))
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown unwrapped so the calling coroutine still stops.
            throw e
        } catch (e: Exception) {
            Timber.d(e)
            Result.Error(e)
        }catch (e: Throwable) {
            Timber.d(e)
            Result.Error(e)
        }
    }

    @Throws(RuntimeException::class)
    protected abstract suspend fun execute(parameters: P): R
}
