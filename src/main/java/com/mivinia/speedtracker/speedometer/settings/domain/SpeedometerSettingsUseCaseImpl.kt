/*
 * Forwards each settings call unchanged to the repository, which in turn forwards it to the
 * SharedPreferences-backed data source. This gives a three-step path from caller to storage with
 * no logic added at this layer. Because nothing is cached, a value read right after its setter
 * returns the new value. Koin builds one instance of this class per container through the domain
 * module.
 */
package com.mivinia.speedtracker.speedometer.settings.domain

import com.mivinia.speedtracker.speedometer.settings.data.repository.SpeedometerSettingsRepository

class SpeedometerSettingsUseCaseImpl(
    private val speedometerSettingsRepository: SpeedometerSettingsRepository
) : SpeedometerSettingsUseCase {

    override fun isSpeedometerDigital(): Boolean {
        return speedometerSettingsRepository.isSpeedometerDigital()
    }
    override fun setSpeedometerToDigital(isDigital: Boolean) {
        speedometerSettingsRepository.setSpeedometerToDigital(isDigital)
    }



    /**
     * Without a saved max speed choice, yields true only when the stored marks flag is 0.
     */
    override fun isMaxSpeedOn(): Boolean {
        return speedometerSettingsRepository.isMaxSpeedOn()
    }
    override fun setMaxSpeedOnOff(isOn: Boolean) {
        speedometerSettingsRepository.setMaxSpeedOnOff(isOn)
    }



    override fun isAvgSpeedOn(): Boolean {
        return speedometerSettingsRepository.isAvgSpeedOn()
    }

    override fun setAvgSpeedOnOff(isOn: Boolean) {
        speedometerSettingsRepository.setAvgSpeedOnOff(isOn)
    }



    override fun isOdometerOn(): Boolean {
        return speedometerSettingsRepository.isOdometerOn()
    }

    override fun setOdometerOnOff(isOn: Boolean) {
        speedometerSettingsRepository.setOdometerOnOff(isOn)
    }



    override fun isCurrentTripOn(): Boolean {
        return speedometerSettingsRepository.isCurrentTripOn()
    }

    override fun showCurrentTrip(show: Boolean) {
        speedometerSettingsRepository.showCurrentTrip(show)
    }



    override fun isDigitalSpeedOn(): Boolean {
        return speedometerSettingsRepository.isDigitalSpeedOn()
    }

    override fun setDigitalSpeedOnOff(isOn: Boolean) {
        speedometerSettingsRepository.setDigitalSpeedOnOff(isOn)
    }



    override fun getSpeedometerScale(): Int {
        return speedometerSettingsRepository.getSpeedometerScale()
    }

    /**
     * The scale is passed down and stored as given, and any value above the ninth segment is
     * treated as old format when read back.
     */
    override fun setSpeedometerScale(scale: Int) {
        speedometerSettingsRepository.setSpeedometerScale(scale)
    }



    override fun isDecimalPointOn(): Boolean {
        return speedometerSettingsRepository.isDecimalPointOn()
    }

    override fun setDecimalPoint(isOn: Boolean) {
        speedometerSettingsRepository.setDecimalPoint(isOn)
    }
}
