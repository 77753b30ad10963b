/*
 * A stateless singleton side effect: every emission is the same instance and compares equal.
 */
package com.mivinia.speedtracker.pro_version.presentation.viewmodel

object CloseAndShowRestorePurchase : PaywallSideEffect
