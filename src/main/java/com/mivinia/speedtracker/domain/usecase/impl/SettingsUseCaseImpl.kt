/*
 * Passes settings writes and reads through to SettingsRepository and returns the repository's
 * Flows unchanged. Speed unit, portrait orientation, mark display and maximum scale value are
 * delegated this way. No value is cached or transformed here, so callers see whatever the
 * repository emits.
 */
package com.mivinia.speedtracker.domain.usecase.impl

import com.mivinia.speedtracker.data.settings.SpeedUnit
import com.mivinia.speedtracker.domain.repository.SettingsRepository
import com.mivinia.speedtracker.domain.usecase.SettingsUseCase
import kotlinx.coroutines.flow.Flow

class SettingsUseCaseImpl(
    private val settingsRepository: SettingsRepository,
) : SettingsUseCase {

    /**
     * The speed unit is saved as given, and getSpeedUnit returns the repository's Flow for the
     * same setting.
     */
    override suspend fun saveSpeedUnit(speedUnit: SpeedUnit) {
        return settingsRepository.saveSpeedUnit(speedUnit)
    }

    override suspend fun getSpeedUnit(): Flow<SpeedUnit> {
        return settingsRepository.getSpeedUnit()
    }

    /**
     * Orientation is written as an Int but read back as Flow<Boolean>, so SettingsRepository
     * decides how the stored code maps to portrait.
     */
    override suspend fun savePortraitOrientation(orientationType: Int) {
        return settingsRepository.savePortraitOrientation(orientationType)
    }

    override suspend fun isPortraitOrientation(): Flow<Boolean> {
        val portrait = settingsRepository.isPortraitOrientation()
        return portrait
    }

    override suspend fun saveAutoStopDetection(autoStopDetect: Int) {
        // Auto stop detection is not persisted; the call is a no-op.
    }

    override suspend fun isEnableAutoStopDetection(): Flow<Boolean> {
        TODO("Not yet implemented")
    }

    /**
     * Like orientation, an Int is written here, and isNeedShowMarks reads it back as a Boolean
     * Flow whose mapping the repository defines.
     */
    override suspend fun saveNeedShowMarks(needShowMarks: Int) {
        return settingsRepository.saveNeedShowMarks(needShowMarks)
    }

    override suspend fun isNeedShowMarks(): Flow<Boolean> {
        val needShowMarks = settingsRepository.isNeedShowMarks()
        return needShowMarks
    }

    /**
     * No range check happens here, so any Int reaches the repository and is emitted by
     * getMaxScaleValue.
     */
    override suspend fun saveMaxScaleValue(maxScaleValue: Int) {
        return settingsRepository.saveMaxScaleValue(maxScaleValue)
    }

    override suspend fun getMaxScaleValue(): Flow<Int> {
        return settingsRepository.getMaxScaleValue()
    }

    override suspend fun saveMapMode(mapMode: Int) {
        TODO("Not yet implemented")
    }

    override suspend fun getMapMode(): Flow<Int> {
        TODO("Not yet implemented")
    }

}
