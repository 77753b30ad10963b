/*
 * Wraps a subclass's flow so that an upstream failure ends it with one Result.Error holding the
 * cause inside a new Exception; flowOn runs that upstream on the supplied dispatcher.
 */
package com.mivinia.speedtracker.core.usecase

import com.mivinia.speedtracker.core.model.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

abstract class FlowUseCase<in P, R>(
    private val coroutineDispatcher: CoroutineDispatcher
) {
    operator fun invoke(parameters: P): Flow<Result<R>> {
        return execute(parameters)
            .catch { e -> emit(Result.Error(Exception(e))) }
            .flowOn(coroutineDispatcher)
    }

    protected abstract fun execute(parameters: P): Flow<Result<R>>
}
