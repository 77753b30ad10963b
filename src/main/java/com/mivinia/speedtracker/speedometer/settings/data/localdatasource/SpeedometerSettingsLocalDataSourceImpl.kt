/*
 * Stores each speedometer setting in SharedPreferences under a fixed string key and reads it back
 * with a default when the key is absent. Setters write through edit().apply(), so the in-memory
 * value changes at once while the disk write happens in the background. The max and avg speed
 * toggles take their default from the stored marks flag, and the scale read converts values left
 * in an older format.
 */
package com.mivinia.speedtracker.speedometer.settings.data.localdatasource

import android.content.SharedPreferences
import com.mivinia.speedtracker.speedometer.settings.presentation.utils.SpeedSegment
import com.mivinia.speedtracker.speedometer.settings.presentation.utils.fromOldToCurrentScale

class SpeedometerSettingsLocalDataSourceImpl(
    private val sharedPreferences: SharedPreferences
) : SpeedometerSettingsLocalDataSource {

    override fun isSpeedometerDigital(): Boolean {
        return sharedPreferences.getBoolean(
            "SpeedometerType",
            false
        )
    }

    override fun setSpeedometerToDigital(isDigital: Boolean) {
        sharedPreferences.edit().putBoolean("SpeedometerType", isDigital).apply()
    }

    /**
     * With no MaxSpeedometerSpeed key, falls back to the marks flag: a stored 0 gives true, and
     * any other stored value or none gives false.
     */
    override fun isMaxSpeedOn(): Boolean {
        val showMaxAndAvgMarks = isShowMaxAndAvgMarks() ?: false

        return sharedPreferences.getBoolean("MaxSpeedometerSpeed", showMaxAndAvgMarks)
    }

    override fun setMaxSpeedOnOff(isOn: Boolean) {
        sharedPreferences.edit().putBoolean("MaxSpeedometerSpeed", isOn).apply()
    }

    /**
     * Uses the same marks-flag fallback as isMaxSpeedOn, applied to the AvgSpeedometerSpeed key.
     */
    override fun isAvgSpeedOn(): Boolean {
        val showMaxAndAvgMarks = isShowMaxAndAvgMarks() ?: false

        return sharedPreferences.getBoolean("AvgSpeedometerSpeed", showMaxAndAvgMarks)
    }

    override fun setAvgSpeedOnOff(isOn: Boolean) {
        sharedPreferences.edit().putBoolean("AvgSpeedometerSpeed", isOn).apply()
    }

    override fun isOdometerOn(): Boolean {
        return sharedPreferences.getBoolean("Odometer", false)
    }

    override fun setOdometerOnOff(isOn: Boolean) {
        sharedPreferences.edit().putBoolean("Odometer", isOn).apply()
    }

    override fun isCurrentTripOn(): Boolean {
        return sharedPreferences.getBoolean("CurrentTrip", false)
    }

    override fun showCurrentTrip(show: Boolean) {
        sharedPreferences.edit().putBoolean("CurrentTrip", show).apply()
    }

    override fun isDigitalSpeedOn(): Boolean {
        return sharedPreferences.getBoolean("DigitalSpeed", false)
    }

    override fun setDigitalSpeedOnOff(isOn: Boolean) {
        sharedPreferences.edit().putBoolean("DigitalSpeed", isOn).apply()
    }

    /**
     * Defaults to the sixth segment when unset. A stored value above the ninth segment goes
     * through fromOldToCurrentScale on every read, because the converted value is not written
     * back.
     */
    override fun getSpeedometerScale(): Int {
        val segmentSix = SpeedSegment.SIXTH.value
        val storedScale = sharedPreferences.getInt("scale", segmentSix)

        val segmentNine = SpeedSegment.NINTH.value

        // Values above the last segment were stored by the old scale format
        if (storedScale > segmentNine) {
            return fromOldToCurrentScale(storedScale)
        }

        return storedScale
    }

    /**
     * Writes the value as given, with no range check or conversion.
     */
    override fun setSpeedometerScale(scale: Int) {
        sharedPreferences.edit().putInt("scale", scale).apply()
    }

    override fun isDecimalPointOn(): Boolean {
        return sharedPreferences.getBoolean("DecimalPoint", false)
    }

    override fun setDecimalPoint(isOn: Boolean) {
        sharedPreferences.edit().putBoolean("DecimalPoint", isOn).apply()
    }

    /**
     * Decodes an int flag: a missing key reads as -1 and returns null, 0 returns true, and any
     * other number returns false.
     */
    override fun isShowMaxAndAvgMarks(): Boolean? {
        val storedMarks =
            sharedPreferences.getInt("show_max_and_avg_marks", -1)

        if (storedMarks == -1) {
            return null
        }

        return storedMarks == 0
    }
}
