package com.mivinia.speedtracker.core.model

/**
 * Outcome of a use case: the value on success, the caught throwable on failure.
 */
sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val error: Throwable) : Result<Nothing>()
}

/**
 * The value of a success; a failure throws its error.
 */
fun <T> Result<T>.successOrThrow(): T = when (this) {
    is Result.Success -> data
    is Result.Error -> throw error
}
