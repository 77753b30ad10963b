/*
 * Wraps one RevenueCat SubscriptionOption and adds no other fields.
 */
package com.mivinia.speedtracker.pro_version.presentation.viewmodel

import com.revenuecat.purchases.models.SubscriptionOption

data class SubscriptionOptionInfo(
    val subscriptionOption: SubscriptionOption
)
