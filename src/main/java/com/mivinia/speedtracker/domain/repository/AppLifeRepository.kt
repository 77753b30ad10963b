/*
 * A suspend read and a suspend save of an Int consent version.
 */
package com.mivinia.speedtracker.domain.repository

interface AppLifeRepository {
    suspend fun consentVersion(): Int
    suspend fun saveConsentVersion(version: Int)
}
