package com.mivinia.speedtracker.pro_version.domain

import com.revenuecat.purchases.PurchasesError

/**
 * @param purchasesError The error containing information
 * about why the purchase failed.
 */
class Error(purchasesError: PurchasesError) : PurchaseResult
