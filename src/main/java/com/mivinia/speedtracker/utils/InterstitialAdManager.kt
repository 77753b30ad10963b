/*
 * Loads one interstitial ad at a time into a nullable field and shows it on the held activity.
 * showInterstitial does nothing but log until a load has delivered an ad; a dismissed ad clears
 * the field and starts the next load, so the cycle repeats until removeInterstitial drops the ad
 * and its callback.
 */
package com.mivinia.speedtracker.utils

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.mivinia.speedtracker.R
import timber.log.Timber

/**
 * Loads one interstitial ad at a time and shows it on the given activity; a dismissed ad is
 * replaced by a new load.
 */
class InterstitialAdManager(private val activity: Activity) {
    /**
     * Null whenever no ad is ready: before a load completes, after a failed load or show, after
     * dismissal and after removal.
     */
    private var interstitialAd: InterstitialAd? = null

    fun loadInterstitial() {
        val adRequest = AdRequest.Builder().build()
        val adId = activity.getString(R.string.interstitial_id)

        // The ad arrives later through this callback, so a show right after this call finds none.
        InterstitialAd.load(activity, adId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                interstitialAd = null
                if (Timber.treeCount > 0) Timber.e("interstitialAd onAdFailedToLoad=${adError.message}")
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
            }
        })
    }

    fun showInterstitial() {
        val ad = interstitialAd
        if (ad == null) {
            if (Timber.treeCount > 0) Timber.e("interstitialAd is null")
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                interstitialAd = null
                if (Timber.treeCount > 0) Timber.e("interstitialAd onAdFailedToShowFullScreenContent=${adError.message}")
            }

            override fun onAdDismissedFullScreenContent() {
                interstitialAd = null
                loadInterstitial()
            }
        }
        ad.show(activity)
    }

    fun removeInterstitial() {
        // Detaching the callback keeps a later dismissal from starting another load.
        interstitialAd?.fullScreenContentCallback = null
        interstitialAd = null
    }
}
