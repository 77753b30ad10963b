/*
 * Declares persisted speedometer display settings as getter and setter pairs, one pair per
 * setting, for the layers above to read and write.
 */
package com.mivinia.speedtracker.speedometer.settings.data.localdatasource

interface SpeedometerSettingsLocalDataSource {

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

    /**
     * Returns null when nothing is stored, so callers can tell an unset marks flag from a false
     * one.
     */
    fun isShowMaxAndAvgMarks(): Boolean?
}
