/*
 * Loads and shows app-open ads through RetryOnFailAdLoadManager, which is given an executor that
 * calls AppOpenAd.load with the configured ad unit id. The expected order is init(), which starts
 * the Mobile Ads SDK and the manager, then preloadAd(), which asks the manager to load.
 * showAdOnLaunch() watches the manager's state flow and shows the ad once a loaded state arrives.
 * After the ad is dismissed or fails to show, the callback asks the manager for a new ad.
 */
package com.mivinia.speedtracker.utils.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import com.mivinia.speedtracker.utils.reload.EmptyAdLoadState
import com.mivinia.speedtracker.utils.reload.ErrorAdLoadState
import com.mivinia.speedtracker.utils.reload.LoadedLoadState
import com.mivinia.speedtracker.utils.reload.RetryOnFailAdLoadManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class OpenAdManager(
    app: Application,
    private val openAdId: String,
) {
    /**
     * The main dispatcher runs collection and ad.show on the UI thread. The handler logs uncaught
     * errors instead of crashing.
     */
    private val scope = CoroutineScope(
        Dispatchers.Main + CoroutineExceptionHandler { _, error ->
            Timber.w(error)
        }
    )

    /**
     * The application context lets loads outlive any single Activity.
     */
    private val context: Context = app.applicationContext

    internal val retryOnFailAdLoadManager =
        RetryOnFailAdLoadManager(LoadAdRequestExecutor(), TAG)

    fun init() {
        MobileAds.initialize(context) {}
        retryOnFailAdLoadManager.init(context)
    }

    fun preloadAd() {
        retryOnFailAdLoadManager.loadAd()
    }

    fun showAdOnLaunch(activity: Activity) {
        // Each call starts its own collector, which lives until an error or loaded state arrives.
        // Nothing cancels the scope.
        scope.launch {
            retryOnFailAdLoadManager
                .adStateFlow
                .collect { result ->
                    when (result) {
                        // Nothing is ready yet, so keep collecting and wait for the next state.
                        EmptyAdLoadState -> Unit
                        // A failed load ends the wait without showing anything.
                        ErrorAdLoadState -> terminateCollect {}
                        LoadedLoadState -> terminateCollect {
                            // The ad is checked again because the loaded state itself carries no
                            // ad.
                            if (retryOnFailAdLoadManager.getAd() != null) {
                                showAdInner(activity)
                            }
                        }
                    }
                }

        }
    }

    // Runs the action, then stops the collection by cancelling the coroutine.
    private fun terminateCollect(action: () -> Unit) {
        action()
        // Coroutines treat this exception as normal cancellation, so the scope's handler does not
        // log it.
        throw CancellationException()
    }

    private fun showAdInner(activity: Activity, onAfterAd: (() -> Unit)? = null) {
        val ad = retryOnFailAdLoadManager.getAd() ?: return

        // The callback is attached before show(), so dismissal and show-failure events reach it.
        ad.fullScreenContentCallback = FullScreenContentCallbackImpl(
            onAfterAd = onAfterAd
        )
        ad.show(activity)
    }

    /**
     * A new AdRequest is built on each read, so every load gets its own request.
     */
    private val adRequest: AdRequest
        get() = AdRequest.Builder()
            .build()

    private inner class FullScreenContentCallbackImpl(
        private val onAfterAd: (() -> Unit)? = null
    ) : FullScreenContentCallback() {

        override fun onAdClicked() {
            Timber.tag(TAG).d("onAdClicked")
        }

        override fun onAdImpression() {
            Timber.tag(TAG).d("onAdImpression")
        }

        override fun onAdDismissedFullScreenContent() {
            // Called when fullscreen content is dismissed.
            Timber.tag(TAG).d("Ad was dismissed.")
            // onAfterAd runs before the reload, so the caller reacts first.
            onAfterAd?.invoke()
            retryOnFailAdLoadManager.reloadWithNewAd()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Timber.tag(TAG).d("Ad failed to show.")
            onAfterAd?.invoke()
            retryOnFailAdLoadManager.reloadWithNewAd()
        }

        override fun onAdShowedFullScreenContent() {
            Timber.tag(TAG).d("Ad showed fullscreen content.")
        }
    }

    /**
     * Bridges the manager's generic request call to the SDK's app-open load.
     */
    private inner class LoadAdRequestExecutor : RetryOnFailAdLoadManager.LoadAdRequestExecutor<AppOpenAd> {
        override fun request(callBack: AdLoadCallback<AppOpenAd>) {
            Timber.tag(TAG).d("loadAd")
            AppOpenAd.load(
                context,
                openAdId,
                adRequest,
                OpenAdLoadCallbackDelegate(callBack)
            )
        }
    }

    /**
     * Adapts the SDK's app-open callback type to the generic AdLoadCallback that the manager
     * supplies.
     */
    private class OpenAdLoadCallbackDelegate(
        private val delegate: AdLoadCallback<AppOpenAd>
    ) : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            delegate.onAdFailedToLoad(adError)
        }

        override fun onAdLoaded(ad: AppOpenAd) {
            delegate.onAdLoaded(ad)
        }
    }

    private companion object {
        private const val TAG = "open_ad"
    }
}
