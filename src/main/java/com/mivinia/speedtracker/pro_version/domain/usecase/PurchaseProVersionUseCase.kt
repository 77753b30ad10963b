/*
 * Contract for buying the product described by a ProductInfo from an Activity, returning a
 * PurchaseResult.
 */
package com.mivinia.speedtracker.pro_version.domain.usecase

import android.app.Activity
import com.mivinia.speedtracker.pro_version.domain.PurchaseResult
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.ProductInfo

interface PurchaseProVersionUseCase {

    suspend operator fun invoke(activity: Activity, productInfo: ProductInfo): PurchaseResult
}
