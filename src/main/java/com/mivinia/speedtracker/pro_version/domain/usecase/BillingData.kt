/*
 * Bundles purchase state with the product list returned by GetBillingDataUseCase.
 */
package com.mivinia.speedtracker.pro_version.domain.usecase

import com.mivinia.speedtracker.pro_version.presentation.viewmodel.ProductInfo

data class BillingData(
    val isProVersion: Boolean?,
    val productInfoList: List<ProductInfo>,
)
