/*
 * Passes the pro-version flag through to the local data source unchanged.
 */
package com.mivinia.speedtracker.pro_version.data.repository

import com.mivinia.speedtracker.pro_version.data.dataSource.PurchaseLocalDataSource

class PurchaseRepositoryImpl(private val purchaseAppDataSource: PurchaseLocalDataSource) :
    PurchaseRepository {

    /**
     * Holds no copy of its own, so each read returns the latest stored value.
     */
    override var isProVersion: Boolean
        get() = purchaseAppDataSource.isProVersion
        set(value) {
            purchaseAppDataSource.isProVersion = value
        }
}
