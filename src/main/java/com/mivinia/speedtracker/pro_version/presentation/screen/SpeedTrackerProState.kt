/*
 * Immutable state for the pro screen, holding two button flags and an offer type from which the
 * special-offer flag is derived.
 */
package com.mivinia.speedtracker.pro_version.presentation.screen

data class SpeedTrackerProState(
    val showSubscriptionsButton: Boolean,
    val showGetPremiumButton: Boolean,
    val availableOfferType: AvailableOfferType,
) {
    /**
     * True for both SPECIAL and RESUBSCRIBE; only NONE hides the offer button.
     */
    val showSpecialOfferButton = availableOfferType != AvailableOfferType.NONE

    enum class AvailableOfferType {
        SPECIAL,
        RESUBSCRIBE,
        NONE
    }

    companion object {
        fun initial(): SpeedTrackerProState =
            SpeedTrackerProState(
                showSubscriptionsButton = false,
                showGetPremiumButton = false,
                availableOfferType = AvailableOfferType.NONE,
            )
    }
}
