/*
 * Offers two pro checks: a synchronous stored flag and a suspending one.
 */
package com.mivinia.speedtracker.pro_version.domain.usecase

interface IsProVersionUseCase {
    operator fun invoke(): Boolean
    suspend fun isPro(): Boolean
}
