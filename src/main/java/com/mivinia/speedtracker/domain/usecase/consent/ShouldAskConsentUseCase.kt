/*
 * Reports true while the stored consent version, converted to Int, is below this build's version;
 * once SaveConsentUseCase stores the current version, it returns false.
 */
package com.mivinia.speedtracker.domain.usecase.consent

import com.mivinia.speedtracker.BuildConfig
import com.mivinia.speedtracker.domain.repository.AppLifeRepository

class ShouldAskConsentUseCase(
    private val appLifeRepository: AppLifeRepository,
) {
    suspend operator fun invoke(): Boolean {
        return appLifeRepository.consentVersion().toInt() < BuildConfig.CONSENT_VERSION
    }
}
