/*
 * Stores and reads the app's display and tracking settings in a Preferences DataStore. Each save
 * method writes one key inside an edit transaction. Each read method maps the DataStore's data
 * flow, so collectors get the current value and then every later change. A missing key resolves to
 * a fixed default rather than null. On/off settings are stored as Int values, and only 0 counts as
 * true.
 */
package com.mivinia.speedtracker.data.repository.impl

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.mivinia.speedtracker.data.enums.AverageSpeed
import com.mivinia.speedtracker.data.settings.AUTO_STOP_DETECTION_KEY
import com.mivinia.speedtracker.data.settings.AVERAGE_SPEED_TYPE
import com.mivinia.speedtracker.data.settings.MAP_MODE_KEY
import com.mivinia.speedtracker.data.settings.ORIENTATION_KEY
import com.mivinia.speedtracker.data.settings.SCALE_MAX_SPEED_KEY
import com.mivinia.speedtracker.data.settings.SHOW_MARKS_KEY
import com.mivinia.speedtracker.data.settings.SPEED_UNIT_KEY
import com.mivinia.speedtracker.data.settings.SpeedUnit
import com.mivinia.speedtracker.domain.repository.SettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SettingsRepositoryImpl(private val settingsDataStore: DataStore<Preferences>) :
    SettingsRepository {

    /**
     * The unit is stored as its enum ordinal, so reordering SpeedUnit entries changes which unit
     * an already stored number means. An absent key yields KMPH.
     */
    override suspend fun getSpeedUnit(): Flow<SpeedUnit> {
        return settingsDataStore.data
            .map { preferences ->
                val ordinal = preferences[SPEED_UNIT_KEY] ?: SpeedUnit.KMPH.ordinal
                SpeedUnit.values()[ordinal]
            }
    }

    override suspend fun saveSpeedUnit(speedUnit: SpeedUnit) {
        settingsDataStore.edit { preferences ->
            preferences[SPEED_UNIT_KEY] = speedUnit.ordinal
        }
    }

    /**
     * The raw Int is stored unchecked. isPortraitOrientation reads 0 as portrait and any other
     * value as not portrait.
     */
    override suspend fun savePortraitOrientation(orientationType: Int) {
        settingsDataStore.edit { preferences ->
            preferences[ORIENTATION_KEY] = orientationType
        }
    }

    /**
     * An absent key counts as 0, so a fresh install reads as portrait.
     */
    override suspend fun isPortraitOrientation(): Flow<Boolean> {
        return settingsDataStore.data.map { preferences ->
            (preferences[ORIENTATION_KEY] ?: 0) == 0
        }
    }

    override suspend fun saveAverageSpeedType(averageType: AverageSpeed) {
        settingsDataStore.edit { preferences ->
            preferences[AVERAGE_SPEED_TYPE] = averageType.value
        }
    }

    /**
     * The stored value goes through AverageSpeed.from. Only an absent key falls back to
     * AverageSpeed.getDefault().
     */
    override suspend fun getAverageSpeedType(): Flow<AverageSpeed> {
        return settingsDataStore.data
            .map { preferences ->
                preferences[AVERAGE_SPEED_TYPE]?.let { AverageSpeed.from(it) } ?: AverageSpeed.getDefault()
            }
    }

    override suspend fun saveAutoStopDetection(autoStopDetect: Int) {
        settingsDataStore.edit { preferences ->
            preferences[AUTO_STOP_DETECTION_KEY] = autoStopDetect
        }
    }

    /**
     * The test is inverted: a saved 0 means enabled. The default is 1, so the feature reads false
     * until 0 is saved. For example, saving 1 also yields false.
     */
    override suspend fun isEnableAutoStopDetection(): Flow<Boolean> {
        return settingsDataStore.data.map { preferences ->
            (preferences[AUTO_STOP_DETECTION_KEY] ?: 1) == 0
        }
    }

    override suspend fun saveNeedShowMarks(needShowMarks: Int) {
        settingsDataStore.edit { preferences ->
            preferences[SHOW_MARKS_KEY] = needShowMarks
        }
    }

    /**
     * Same inverted scheme as auto stop detection. Marks stay hidden until 0 is saved.
     */
    override suspend fun isNeedShowMarks(): Flow<Boolean> {
        return settingsDataStore.data.map { preferences ->
            (preferences[SHOW_MARKS_KEY] ?: 1) == 0
        }
    }

    override suspend fun saveMaxScaleValue(maxScaleValue: Int) {
        settingsDataStore.edit { preferences ->
            preferences[SCALE_MAX_SPEED_KEY] = maxScaleValue
        }
    }

    /**
     * Falls back to 240 when no maximum has been saved.
     */
    override suspend fun getMaxScaleValue(): Flow<Int> {
        return settingsDataStore.data.map { preferences ->
            preferences[SCALE_MAX_SPEED_KEY] ?: 240
        }
    }

    override suspend fun saveMapMode(mapMode: Int) {
        settingsDataStore.edit { preferences ->
            preferences[MAP_MODE_KEY] = mapMode
        }
    }

    /**
     * Falls back to mode 0 when nothing has been saved.
     */
    override suspend fun getMapMode(): Flow<Int> {
        return settingsDataStore.data.map { preferences ->
            preferences[MAP_MODE_KEY] ?: 0
        }
    }
}
