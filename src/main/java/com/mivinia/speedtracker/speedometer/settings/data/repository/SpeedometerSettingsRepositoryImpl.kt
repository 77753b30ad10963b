/*
 * Passes every settings call straight to the injected local data source and adds no caching,
 * validation or transformation. Each read therefore reflects the current SharedPreferences state,
 * and each write takes effect at once in memory. Any defaulting, such as the marks fallback for
 * max and avg speed or the old-scale conversion, happens in the data source, not here.
 */
package com.mivinia.speedtracker.speedometer.settings.data.repository

import com.mivinia.speedtracker.speedometer.settings.data.localdatasource.SpeedometerSettingsLocalDataSource

/**
 * Holds no state of its own beyond the data source reference, so sharing one instance adds no
 * state between callers.
 */
class SpeedometerSettingsRepositoryImpl(
    private val speedometerSettingsLocalDataSource: SpeedometerSettingsLocalDataSource
) : SpeedometerSettingsRepository {

    override fun isSpeedometerDigital(): Boolean {
        return speedometerSettingsLocalDataSource.isSpeedometerDigital()
    }
    override fun setSpeedometerToDigital(isDigital: Boolean) {
        speedometerSettingsLocalDataSource.setSpeedometerToDigital(isDigital)
    }



    /**
     * Returns the data source's result, which may come from the marks flag default when no
     * explicit max speed setting was saved.
     */
    override fun isMaxSpeedOn(): Boolean {
        return speedometerSettingsLocalDataSource.isMaxSpeedOn()
    }
    override fun setMaxSpeedOnOff(isOn: Boolean) {
        speedometerSettingsLocalDataSource.setMaxSpeedOnOff(isOn)
    }



    override fun isAvgSpeedOn(): Boolean {
        return speedometerSettingsLocalDataSource.isAvgSpeedOn()
    }

    override fun setAvgSpeedOnOff(isOn: Boolean) {
        speedometerSettingsLocalDataSource.setAvgSpeedOnOff(isOn)
    }



    override fun isOdometerOn(): Boolean {
        return speedometerSettingsLocalDataSource.isOdometerOn()
    }

    override fun setOdometerOnOff(isOn: Boolean) {
        speedometerSettingsLocalDataSource.setOdometerOnOff(isOn)
    }



    override fun isCurrentTripOn(): Boolean {
        return speedometerSettingsLocalDataSource.isCurrentTripOn()
    }

    override fun showCurrentTrip(show: Boolean) {
        speedometerSettingsLocalDataSource.showCurrentTrip(show)
    }



    override fun isDigitalSpeedOn(): Boolean {
        return speedometerSettingsLocalDataSource.isDigitalSpeedOn()
    }

    override fun setDigitalSpeedOnOff(isOn: Boolean) {
        speedometerSettingsLocalDataSource.setDigitalSpeedOnOff(isOn)
    }



    /**
     * May return a converted value rather than the raw stored one when the stored scale used the
     * old format.
     */
    override fun getSpeedometerScale(): Int {
        return speedometerSettingsLocalDataSource.getSpeedometerScale()
    }

    override fun setSpeedometerScale(scale: Int) {
        speedometerSettingsLocalDataSource.setSpeedometerScale(scale)
    }



    override fun isDecimalPointOn(): Boolean {
        return speedometerSettingsLocalDataSource.isDecimalPointOn()
    }

    override fun setDecimalPoint(isOn: Boolean) {
        speedometerSettingsLocalDataSource.setDecimalPoint(isOn)
    }
}
