// Stand-in for Google Mobile Ads' initialization types (play-services-ads, no served version fits; see ../Ads.kt).
package com.google.android.gms.ads.initialization

interface InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
