/*
 * Immutable paywall screen state: purchase status, offered products, the current selection, scroll
 * arrow flags, the button label resource and trial text visibility.
 */
package com.mivinia.speedtracker.pro_version.presentation.viewmodel

import com.mivinia.speedtracker.R

data class PaywallState(
    val isPro: Boolean?,
    val productInfoList: List<ProductInfo>,
    val showUpArrow: Boolean = false,
    val showDownArrow: Boolean = false,
    val selectedItem: ProductInfo? = null,
    val buttonNameRes: Int = R.string.subscribe,
    val showTrialDescription: Boolean = true
) {
    companion object {
        /**
         * Starts with isPro false rather than null, no products and no selection.
         */
        fun initial() = PaywallState(
            isPro = false,
            productInfoList = emptyList(),
            selectedItem = null
        )
    }
}
