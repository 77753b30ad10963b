/*
 * A single suspend call, fetchAndActivate, returning Unit, so callers get no success flag.
 */
package com.mivinia.speedtracker.domain.repository

interface RemoteConfigRepository {
    suspend fun fetchAndActivate(): Unit
}
