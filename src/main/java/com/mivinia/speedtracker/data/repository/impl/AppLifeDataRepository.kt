/*
 * Adapts the local data source to the domain repository, forwarding consent-version reads and
 * writes unchanged.
 */
package com.mivinia.speedtracker.data.repository.impl

import com.mivinia.speedtracker.data.dataStore.AppLifeLocalDataSource
import com.mivinia.speedtracker.domain.repository.AppLifeRepository

class AppLifeDataRepository(
    private val appLifeLocalDataSource: AppLifeLocalDataSource
) : AppLifeRepository {

    /**
     * The return type is inferred from the data source's call.
     */
    override suspend fun consentVersion() = appLifeLocalDataSource.consentVersion()

    override suspend fun saveConsentVersion(version: Int) {
        appLifeLocalDataSource.saveConsentVersion(version)
    }
}
