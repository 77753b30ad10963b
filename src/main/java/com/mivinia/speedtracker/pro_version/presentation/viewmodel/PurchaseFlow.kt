/*
 * Enumerates nine named purchase flow values with no attached behavior.
 */
package com.mivinia.speedtracker.pro_version.presentation.viewmodel

enum class PurchaseFlow {
    ONBOARDING,
    TRIP_LOG,
    BANNER,
    DRAWER,
    EXPORT,
    SHARE,
    CANT_SAVE_ALERT,
    SAVED_FREE_ALERT,
    SPEEDTRACKER_PRO
}
