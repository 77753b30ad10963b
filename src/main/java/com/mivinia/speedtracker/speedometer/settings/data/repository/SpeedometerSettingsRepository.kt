/*
 * Declares the speedometer settings the domain layer reads and writes, mirroring the local data
 * source's pairs but without the marks flag query. Through this interface, that flag shows only in
 * the max and avg defaults.
 */
package com.mivinia.speedtracker.speedometer.settings.data.repository

interface SpeedometerSettingsRepository {

    fun isSpeedometerDigital() : Boolean
    fun setSpeedometerToDigital(isDigital: Boolean)

    fun isMaxSpeedOn() : Boolean
    fun setMaxSpeedOnOff(isOn: Boolean)

    fun isAvgSpeedOn() : Boolean
    fun setAvgSpeedOnOff(isOn: Boolean)

    fun isOdometerOn() : Boolean
    fun setOdometerOnOff(isOn: Boolean)

    fun isCurrentTripOn() : Boolean
    fun showCurrentTrip(show: Boolean)

    fun isDigitalSpeedOn() : Boolean
    fun setDigitalSpeedOnOff(isOn: Boolean)

    fun getSpeedometerScale(): Int
    fun setSpeedometerScale(scale: Int)

    fun isDecimalPointOn() : Boolean
    fun setDecimalPoint(isOn: Boolean)
}
