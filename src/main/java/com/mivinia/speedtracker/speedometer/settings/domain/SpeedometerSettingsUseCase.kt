/*
 * Defines the settings operations the presentation side calls, one getter and setter per setting.
 * It matches the repository interface member for member, so each call can be forwarded unchanged.
 */
package com.mivinia.speedtracker.speedometer.settings.domain

interface SpeedometerSettingsUseCase {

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
