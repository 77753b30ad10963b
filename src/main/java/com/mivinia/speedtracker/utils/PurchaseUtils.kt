/*
 * Picks offerings and reads purchase state from RevenueCat types. Each package finder returns the
 * first package of its type or null, isProAvailable is true once any entitlement is active, and
 * getOfferId keeps what follows the single colon of an id, so "monthly:intro" gives "intro" and
 * "monthly" gives an empty string.
 */
package com.mivinia.speedtracker.utils

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.models.SubscriptionOption

/**
 * Find lifetime package
 */
fun List<Package>.findLifeTimePackage(): Package? {
    return this.firstOrNull { it.packageType == PackageType.LIFETIME }
}

/**
 * Find monthly package
 */
fun List<Package>.findMonthlyPackage(): Package? {
    return this.firstOrNull { it.packageType == PackageType.MONTHLY }
}

/**
 * Find annual package
 */
fun List<Package>.findAnnualPackage(): Package? {
    return this.firstOrNull { it.packageType == PackageType.ANNUAL }
}

/**
 * is pro available
 */
fun CustomerInfo.isProAvailable(): Boolean {
    return !this.entitlements.active.isNullOrEmpty()
}

/**
 * Get offer id
 */
fun SubscriptionOption.getOfferId(): String {
    return this.id.split(":")
        .takeIf { it.size == 2 }
        ?.last().orEmpty()
}
