/*
 * Sealed outcome of a purchase attempt, implemented by Success and Error.
 */
package com.mivinia.speedtracker.pro_version.domain

sealed interface PurchaseResult
