/*
 * Marker type for the side effects the paywall ViewModel posts through Orbit.
 */
package com.mivinia.speedtracker.pro_version.presentation.viewmodel

interface PaywallSideEffect
