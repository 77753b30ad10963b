package com.mivinia.speedtracker.utils.reload

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A utility class that implements an exponential backoff retry policy.
 *
 * This class allows for retrying an action with an increasing delay between retries.
 * The delay grows exponentially up to a specified maximum delay, and there is a limit on the maximum number of retries.
 *
 * @property initialDelay The initial delay before the first retry, in milliseconds.
 * @property times The maximum number of retry attempts.
 * @property maxDelay The maximum delay between retries, in milliseconds.
 * @property factor The multiplier by which the delay grows after each attempt.
 * @property retryAction The action to be executed on retry attempts.
 */
class ExponentialRetryPolicy(
    private val initialDelay: Long = 5_000, // Initial delay in milliseconds
    private val times: Int = Int.MAX_VALUE, // Maximum number of retries
    private val maxDelay: Long = 5 * 60 * 1000, // Maximum delay in milliseconds
    private val factor: Double = 1.5, // Factor by which the delay increases
    private val retryAction: () -> Unit // Action to retry
) {

    // Coroutine scope for managing coroutines within the policy
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    // Variable to hold the current delay time
    private var currentDelay: Long = initialDelay

    // Counter to track the number of retry attempts
    private var currentAttempt = 0

    // Flag to check if a retry operation is in progress
    private var isRetryInProgress = false

    /**
     * Initiates a retry operation if not already in progress and not exceeding the retry limit.
     * The delay increases after each attempt, capped at the maximum delay.
     */
    fun retry() {
        // The attempt counter is pre-incremented before the check, so at most times - 1 retries
        // run. A call made while a retry is waiting is dropped, not queued, and is not counted.
        if (isRetryInProgress || ++currentAttempt >= times) return // Exit if retry is in progress or limit is reached

        isRetryInProgress = true

        scope.launch {
            try {
                delay(currentDelay) // Wait for the current delay time
                // The delay grows after the wait, so the first retry waits initialDelay. With
                // defaults: 5000, 7500, 11250 ms and so on, capped at 300000 ms.
                currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay) // Increase delay
                retryAction() // Execute the retry action
            } finally {
                // Cleared in finally so a throwing retryAction still lets the next retry() start.
                isRetryInProgress = false // Reset retry in progress flag
            }
        }
    }

    /**
     * Resets the retry delay to its initial value.
     */
    fun reset() {
        // Only the delay is restored; currentAttempt keeps counting toward times.
        currentDelay = initialDelay
    }

    /**
     * Cancels all coroutines in the scope, clean up resources.
     */
    fun destroy() {
        scope.cancel()
    }
}
