/*
 * Keeps general settings in one SharedPreferences instance, one key per setting. Enum settings are
 * saved as their integer value and mapped back on read, with a fallback when the stored code is
 * unknown. Average-speed type and orientation take their default from isMigratedVersion, so
 * installs holding a non-empty APP_VERSION string get different defaults from fresh ones. One-way
 * flags read false until their setter writes true.
 */
package com.mivinia.speedtracker.generalsettings.data.datasource

import android.content.SharedPreferences
import com.mivinia.speedtracker.data.enums.AverageSpeed
import com.mivinia.speedtracker.generalsettings.SystemOfMeasures
import com.mivinia.speedtracker.generalsettings.data.constants.APP_VERSION
import com.mivinia.speedtracker.generalsettings.data.constants.AVERAGE_SPEED_TYPE
import com.mivinia.speedtracker.generalsettings.data.constants.IS_BATCH_ROUTE_EVENT_SENT
import com.mivinia.speedtracker.generalsettings.data.constants.IS_CONSENT_SHOWN
import com.mivinia.speedtracker.generalsettings.data.constants.IS_LOCATION_SHOWN
import com.mivinia.speedtracker.generalsettings.data.constants.IS_PAYWALL_SHOWN
import com.mivinia.speedtracker.generalsettings.data.constants.LOCATION_TYPE
import com.mivinia.speedtracker.generalsettings.data.constants.SCREEN_ORIENTATION
import com.mivinia.speedtracker.generalsettings.data.constants.TIMES_APP_OPENED
import com.mivinia.speedtracker.generalsettings.data.constants.UNIT_OF_MEASURE
import com.mivinia.speedtracker.generalsettings.presentation.Orientation

class GeneralSettingsDataSourceImpl(
    private val sharedPreferences: SharedPreferences
) : GeneralSettingsDataSource {

    /**
     * Defaults to true when the key was never written, so a fresh install reads as a first launch
     * until setIfAppOpenedFirstTime(false) is called.
     */
    override fun appIsOpenedFirstTime(): Boolean {
        return sharedPreferences.getBoolean(TIMES_APP_OPENED, true)
    }

    override fun setIfAppOpenedFirstTime(isFirstTime: Boolean) {
        // apply writes to disk asynchronously, but a read through the same SharedPreferences right
        // afterwards already sees the new value.
        sharedPreferences.edit().putBoolean(TIMES_APP_OPENED, isFirstTime).apply()
    }

    override fun getUnitOfMeasure(): SystemOfMeasures {
        // An unset key yields the locale default; a stored code that SystemOfMeasures.from does
        // not recognise, such as 7, becomes METRIC_UNIT whatever the locale.
        val unitInt = sharedPreferences.getInt(UNIT_OF_MEASURE, SystemOfMeasures.getDefault().value)
        return SystemOfMeasures.from(unitInt) ?: SystemOfMeasures.METRIC_UNIT
    }

    override fun setUnitOfMeasure(unitOfMeasure: SystemOfMeasures) {
        sharedPreferences.edit().putInt(UNIT_OF_MEASURE, unitOfMeasure.value).apply()
    }

    override fun averageSpeedTypeIsMoving(): Boolean {
        // Migrated installs default to OVERALL and fresh ones to MOVEMENT; an explicitly stored
        // value overrides either default.
        val defType = if (isMigratedVersion()) AverageSpeed.OVERALL.value
        else AverageSpeed.MOVEMENT.value
        return AverageSpeed.from(sharedPreferences.getInt(AVERAGE_SPEED_TYPE, defType)) ==
                AverageSpeed.MOVEMENT
    }

    override fun setAverageSpeedType(isMoving: Boolean) {
        val value =
            if (isMoving) AverageSpeed.MOVEMENT.value
            else AverageSpeed.OVERALL.value
        sharedPreferences.edit().putInt(AVERAGE_SPEED_TYPE, value).apply()
    }

    override fun locationIsAddress(): Boolean {
        // An unset key reads as true, so location shows as an address by default.
        return sharedPreferences.getBoolean(LOCATION_TYPE, true)
    }

    override fun setLocationInAddress(inAddress: Boolean) {
        sharedPreferences.edit().putBoolean(LOCATION_TYPE, inAddress).apply()
    }

    override fun getScreenOrientation(): Orientation {
        // With no stored orientation, a migrated install gets portrait and a fresh one gets auto;
        // unknown codes fall back to Orientation.getDefault().
        val defValue = if (isMigratedVersion()) Orientation.ORIENTATION_PORTRAIT
        else Orientation.ORIENTATION_AUTO
        val orientationInt = sharedPreferences.getInt(SCREEN_ORIENTATION, defValue.value)
        return Orientation.from(orientationInt) ?: Orientation.getDefault()
    }

    override fun setScreenOrientationType(orientation: Orientation) {
        sharedPreferences.edit().putInt(SCREEN_ORIENTATION, orientation.value).apply()
    }

    override fun setPaywallShown() {
        sharedPreferences.edit().putBoolean(IS_PAYWALL_SHOWN, true).apply()
    }

    override fun isPaywallShown(): Boolean = sharedPreferences.getBoolean(IS_PAYWALL_SHOWN, false)

    override fun getIsLocationShow(): Boolean = sharedPreferences.getBoolean(IS_LOCATION_SHOWN, false)

    override fun setIsLocationShown() {
        sharedPreferences.edit().putBoolean(IS_LOCATION_SHOWN, true).apply()
    }

    override fun isConsentShown(): Boolean = sharedPreferences.getBoolean(IS_CONSENT_SHOWN, false)

    override fun setConsentShown() {
        sharedPreferences.edit().putBoolean(IS_CONSENT_SHOWN, true).apply()
    }

    override fun isBatchRouteRecordedEventSent(): Boolean =
        sharedPreferences.getBoolean(IS_BATCH_ROUTE_EVENT_SENT, false)

    override fun setBatchRouteRecordedEventSent() {
        sharedPreferences.edit().putBoolean(IS_BATCH_ROUTE_EVENT_SENT, true).apply()
    }

    /**
     * True only for a non-empty APP_VERSION string; a missing key returns the empty default, which
     * gives false.
     */
    override fun isMigratedVersion(): Boolean {
        return !sharedPreferences.getString(APP_VERSION, "").isNullOrEmpty()
    }
}
