/*
 * Contract for a suspending validity check on route info.
 */
package com.mivinia.speedtracker.domain.usecase

interface IsValidRoutInfoUseCase {
    suspend fun isValidRoutInfo(): Boolean
}
