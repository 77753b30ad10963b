/*
 * Holds a single string constant whose value equals its own name.
 */
package com.mivinia.speedtracker.pro_version.data.constants

object Constants {
    const val PURCHASEAPP = "PURCHASEAPP"
}
