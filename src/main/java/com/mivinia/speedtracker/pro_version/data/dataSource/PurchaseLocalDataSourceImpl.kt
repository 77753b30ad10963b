/*
 * Backs the pro-version flag with a SharedPreferences boolean.
 */
package com.mivinia.speedtracker.pro_version.data.dataSource

import android.content.SharedPreferences

class PurchaseLocalDataSourceImpl(private val sharedPreferences: SharedPreferences) :
    PurchaseLocalDataSource {
    /**
     * Reads false until a value is set; apply() saves to disk asynchronously without blocking the
     * caller.
     */
    override var isProVersion: Boolean
        get() = sharedPreferences.getBoolean("PURCHASEAPP", false)
        set(value) = sharedPreferences.edit().putBoolean("PURCHASEAPP", value).apply()
}
