/*
 * Contract for the user's display and tracking preferences.
 */
package com.mivinia.speedtracker.domain.usecase

import com.mivinia.speedtracker.data.settings.SpeedUnit
import kotlinx.coroutines.flow.Flow

/**
 * Getters return Flows for callers to collect. Orientation, auto-stop detection and mark display
 * are saved as Int values but read back as Boolean. Map mode, scale maximum, auto-stop and marks
 * may be read as null.
 */
interface SettingsUseCase {
    suspend fun isPortraitOrientation(): Flow<Boolean>
    suspend fun savePortraitOrientation(orientationType: Int)
    suspend fun saveMapMode(mapMode: Int)
    suspend fun getMapMode(): Flow<Int?>
    suspend fun saveSpeedUnit(speedUnit: SpeedUnit)
    suspend fun getSpeedUnit(): Flow<SpeedUnit>
    suspend fun getMaxScaleValue(): Flow<Int?>
    suspend fun saveMaxScaleValue(maxScaleValue: Int)
    suspend fun isEnableAutoStopDetection(): Flow<Boolean?>
    suspend fun saveAutoStopDetection(autoStopDetect: Int)
    suspend fun saveNeedShowMarks(needShowMarks: Int)
    suspend fun isNeedShowMarks(): Flow<Boolean?>
}
