/*
 * Declares getters and savers for user settings. Each getter is a suspend function that returns a
 * Flow, so a caller needs a coroutine both to obtain the stream and to collect it.
 */
package com.mivinia.speedtracker.domain.repository

import com.mivinia.speedtracker.data.enums.AverageSpeed
import com.mivinia.speedtracker.data.settings.SpeedUnit
import kotlinx.coroutines.flow.Flow

interface SettingsRepository {
    suspend fun isPortraitOrientation(): Flow<Boolean>
    /**
     * Takes an Int while isPortraitOrientation reads a Boolean; saveNeedShowMarks and
     * saveAutoStopDetection do the same, so the mapping between Int and Boolean is left to the
     * implementation.
     */
    suspend fun savePortraitOrientation(orientationType: Int)
    suspend fun getMaxScaleValue(): Flow<Int>
    suspend fun saveMaxScaleValue(maxScaleValue: Int)
    suspend fun getAverageSpeedType(): Flow<AverageSpeed>
    suspend fun saveAverageSpeedType(averageType: AverageSpeed)
    suspend fun isNeedShowMarks(): Flow<Boolean>
    suspend fun saveNeedShowMarks(needShowMarks: Int)
    suspend fun isEnableAutoStopDetection(): Flow<Boolean>
    suspend fun saveAutoStopDetection(autoStopDetect: Int)

    suspend fun getMapMode(): Flow<Int>
    suspend fun saveMapMode(mapMode: Int)

    suspend fun getSpeedUnit(): Flow<SpeedUnit>
    suspend fun saveSpeedUnit(speedUnit: SpeedUnit)
}
