/*
 * Declares the pro-version flag that the repository layer exposes to callers.
 */
package com.mivinia.speedtracker.pro_version.data.repository

interface PurchaseRepository {
    var isProVersion : Boolean
}
