/*
 * Declares a mutable pro-version flag that implementations store and return.
 */
package com.mivinia.speedtracker.pro_version.data.dataSource

interface PurchaseLocalDataSource {
    var isProVersion : Boolean
}
