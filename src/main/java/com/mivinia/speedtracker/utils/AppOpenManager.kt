/*
 * Loads and shows a Google Mobile Ads app-open ad for one ad unit id, and reloads it after each
 * dismissal. showAdIfAvailable shows a cached, unexpired ad or falls back to fetchAd, which
 * requests a new ad and stores it with its load time on success. Both paths share appOpenAd,
 * loadTime and isShowingAd. onDismissedOpenAd is how the caller learns it may go on: it fires on
 * dismissal, on a failed show or load, or when a later load only caches the ad. A cached ad stays
 * usable for four hours.
 */
package com.mivinia.speedtracker.utils

import android.app.Activity
import android.content.res.Configuration
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import java.util.Date
import timber.log.Timber

class AppOpenManager(
    private val openAdId: String,
) {
    private var appOpenAd: AppOpenAd? = null
    /**
     * Set only once the SDK reports the ad on screen and cleared on dismissal, so a second show
     * can't start over a visible ad.
     */
    var isShowingAd = false
    /**
     * Set to true in onAdLoaded and never reset for this instance.
     */
    private var firstTimeLoadFlag = false
    /**
     * Epoch milliseconds of the last successful load; it is 0 before any load, when appOpenAd is
     * also null.
     */
    private var loadTime: Long = 0

    private lateinit var loadCallback: AppOpenAdLoadCallback

    fun showAdIfAvailable(
        orientation: Int,
        activity: Activity,
        onDismissedOpenAd: () -> Unit
    ) {
        // With no usable ad, the else branch loads one and passes the caller's callback along, so
        // the caller is still told when to go on.
        if (!isShowingAd && isAdAvailable()) {
            // Replaces the callback set in onAdLoaded, so a dismissal reaches this caller's
            // onDismissedOpenAd.
            appOpenAd?.fullScreenContentCallback = object: FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    onDismissedOpenAd.invoke()
                    appOpenAd = null
                    isShowingAd = false
                    // Prefetches the next ad with a no-op callback; any earlier load has already
                    // set firstTimeLoadFlag, so this load only caches the ad.
                    fetchAd(orientation, activity) {}
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    if (Timber.treeCount > 0) Timber.e("onAdFailedToShowFullScreenContent ${adError.message}")
                    onDismissedOpenAd.invoke()
                }

                override fun onAdShowedFullScreenContent() {
                    isShowingAd = true
                }
            }
            appOpenAd?.show(activity)
        } else {
            fetchAd(orientation, activity, onDismissedOpenAd)
        }
    }

    internal fun fetchAd(
        orientation: Int,
        activity: Activity,
        onDismissedOpenAd: () -> Unit
    ) {
        // Returns without invoking onDismissedOpenAd, so a caller that waits on that callback gets
        // none while a fresh ad is cached.
        if (isAdAvailable()) {
            return
        }

        // The lateinit field is reassigned on each fetch, and only the newest callback is kept.
        loadCallback =
            object : AppOpenAdLoadCallback() {

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    if (Timber.treeCount > 0) Timber.e("onAdFailedToLoad ${loadAdError.message}")
                    // A failed load still releases the caller, just as a dismissal would.
                    onDismissedOpenAd.invoke()
                }

                override fun onAdLoaded(ad: AppOpenAd) {
                    super.onAdLoaded(ad)
                    appOpenAd = ad
                    // Starts the four-hour window that wasLoadTimeLessThanNHoursAgo checks.
                    loadTime = Date().time
                    appOpenAd?.fullScreenContentCallback = object: FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            appOpenAd = null
                            isShowingAd = false
                            onDismissedOpenAd.invoke()
                            fetchAd(
                                orientation,
                                activity,
                                {}
                            )
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            if (Timber.treeCount > 0) Timber.e("onAdFailedToShowFullScreenContent ${adError.message}")
                            onDismissedOpenAd.invoke()
                        }

                        override fun onAdShowedFullScreenContent() {
                            isShowingAd = true
                        }
                    }
                    // Only the very first successful load shows the ad at once. Later loads just
                    // keep it for showAdIfAvailable and let the caller continue.
                    if (!firstTimeLoadFlag) {
                        appOpenAd?.show(activity)
                        firstTimeLoadFlag = true
                    } else {
                        onDismissedOpenAd.invoke()
                    }
                }
            }
        val request: AdRequest = AdRequest.Builder().build()
        AppOpenAd.load(
            activity,
            openAdId,
            request,
            getOrientation(orientation),
            loadCallback
        )
    }

    private fun isAdAvailable(): Boolean {
        // Check if ad exists and can be shown.
        return (appOpenAd != null) && wasLoadTimeLessThanNHoursAgo()
    }

    /** Check if ad was loaded less than n hours ago. */
    private fun wasLoadTimeLessThanNHoursAgo(): Boolean {
        // Example: a load 3 h 59 min ago gives 14,340,000 ms, under 3,600,000 × 4 = 14,400,000, so
        // the ad is still valid; at exactly 4 h it has expired.
        val dateDif = Date().time - loadTime
        return dateDif < MLS_PER_HOUR * OPEN_AD_EXPIRATION_HOURS
    }

    private fun getOrientation(orientation: Int): Int {
        // Any value other than portrait, including undefined, requests a landscape ad.
        return if (orientation == Configuration.ORIENTATION_PORTRAIT) AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT else AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE
    }

    companion object {
        const val OPEN_AD_EXPIRATION_HOURS = 4L
        /**
         * An Int; multiplying it by the Long OPEN_AD_EXPIRATION_HOURS gives a Long product.
         */
        const val MLS_PER_HOUR = 3600 * 1000
    }
}
