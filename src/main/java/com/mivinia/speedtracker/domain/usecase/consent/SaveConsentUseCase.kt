/*
 * Records the user's consent by storing this build's consent version through the app-life
 * repository.
 */
package com.mivinia.speedtracker.domain.usecase.consent

import com.mivinia.speedtracker.BuildConfig
import com.mivinia.speedtracker.domain.repository.AppLifeRepository

class SaveConsentUseCase(
    private val appLifeRepository: AppLifeRepository,
) {
    suspend operator fun invoke() {
        appLifeRepository.saveConsentVersion(BuildConfig.CONSENT_VERSION)
    }
}
