/*
 * Declares a Koin module for the purchase feature that registers no definitions.
 */
package com.mivinia.speedtracker.pro_version.data.di

import org.koin.dsl.module

val purchaseAppModule = module {
}
