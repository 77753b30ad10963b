/*
 * Pairs the display text for one offer with its StoreProduct; discount defaults to null.
 */
package com.mivinia.speedtracker.pro_version.presentation.viewmodel

import com.revenuecat.purchases.models.StoreProduct

data class ProductInfo(
    val period: String,
    val totalPrice: String,
    val fullDescription: String,
    val discount: Int? = null,
    val storeProduct: StoreProduct
)
