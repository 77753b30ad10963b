/*
 * Gives the settings UI getters and setters for the speedometer display options by delegating to
 * SpeedometerSettingsUseCase. The view model holds no state of its own, so each getter reads from
 * the use case on every call. Some setters report the new value through TrackingHelper after
 * storing it. Max speed, average speed, current trip and decimal point changes are stored without
 * any report.
 */
package com.mivinia.speedtracker.speedometer.settings.presentation

import com.mivinia.speedtracker.analytics.TrackingHelper
import com.mivinia.speedtracker.core.viewmodel.BaseViewModel
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.speedometer.settings.domain.SpeedometerSettingsUseCase
import com.mivinia.speedtracker.speedometer.settings.presentation.utils.SpeedSegment

class SpeedometerSettingsViewModel(
    private val speedometerSettingsUseCase: SpeedometerSettingsUseCase,
    private val trackingHelper: TrackingHelper,
    private val generalSettingsUseCase: GeneralSettingsUseCase
) : BaseViewModel() {


    fun isSpeedometerDigital() = speedometerSettingsUseCase.isSpeedometerDigital()
    fun setSpeedometerTypeDigital(isDigital: Boolean) {
        speedometerSettingsUseCase.setSpeedometerToDigital(isDigital)
        // The report is sent only after the use case call returns, so a failure while storing
        // skips it.
        trackingHelper.sendSpeedometerViewProperty(isDigital)
    }


    fun isMaxSpeedOn() = speedometerSettingsUseCase.isMaxSpeedOn()
    fun setMaxSpeedOnOff(isOn: Boolean) {
        speedometerSettingsUseCase.setMaxSpeedOnOff(isOn)
    }

    fun isAvgSpeedOn() = speedometerSettingsUseCase.isAvgSpeedOn()
    fun setAvgSpeedOnOff(isOn: Boolean) {
        speedometerSettingsUseCase.setAvgSpeedOnOff(isOn)
    }

    fun isOdometerOn() = speedometerSettingsUseCase.isOdometerOn()
    fun setOdometerOnOff(isOn: Boolean) {
        speedometerSettingsUseCase.setOdometerOnOff(isOn)
        // The current-trip flag is read after the odometer value is stored, so the report carries
        // the odometer value just set along with the current-trip flag as stored at that moment.
        trackingHelper.sendSpeedometerViewOdometerProperty(
            isOn,
            speedometerSettingsUseCase.isCurrentTripOn()
        )
    }

    /**
     * Stores the value only; the current-trip flag is reported only when the odometer setting
     * changes.
     */
    fun showCurrentTrip(show: Boolean) {
        speedometerSettingsUseCase.showCurrentTrip(show)
    }

    fun isCurrentTripOn() = speedometerSettingsUseCase.isCurrentTripOn()


    fun isDigitalSpeedOn() = speedometerSettingsUseCase.isDigitalSpeedOn()
    fun setDigitalSpeedOnOff(isOn: Boolean) {
        speedometerSettingsUseCase.setDigitalSpeedOnOff(isOn)
        trackingHelper.sendSpeedometerViewDigitalSpeedProperty(isOn)
    }

    fun getSpeedometerScale() = speedometerSettingsUseCase.getSpeedometerScale()

    fun setSpeedometerScale(scale: Int) {
        speedometerSettingsUseCase.setSpeedometerScale(scale)
        // The raw scale is reported as the segment that SpeedSegment.from maps it to, not as the
        // number itself. The unit of measure is read from the general settings at the moment of
        // reporting.
        trackingHelper.sendSpeedometerViewScaleProperty(
            SpeedSegment.from(scale),
            generalSettingsUseCase.getUnitOfMeasure()
        )
    }

    fun isDecimalPointOn() = speedometerSettingsUseCase.isDecimalPointOn()
    fun setDecimalPoint(isOn: Boolean) {
        speedometerSettingsUseCase.setDecimalPoint(isOn)
    }

}
