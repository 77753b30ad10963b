/*
 * Stateless singleton result meaning a purchase completed without error.
 */
package com.mivinia.speedtracker.pro_version.domain

object Success : PurchaseResult
