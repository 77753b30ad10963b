package com.mivinia.speedtracker.utils.reload

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.mivinia.speedtracker.utils.connection.ConnectionMonitoringUtil
import com.mivinia.speedtracker.utils.connection.DefaultNetworkSetConnectionRegister
import com.mivinia.speedtracker.utils.connection.WifiConnectionRegister
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * This class manages the ad loading lifecycle, including tracking loading and
 * displaying ad. It also handles network connectivity changes and ensures
 * that ads are reloaded as needed when the network state changes.
 *
 * @param AdT The type of the ad to load, which must extend [Any].
 * @param loadAdRequestExecutor An implementation of [LoadAdRequestExecutor] that handles the ad loading request.
 * @param logText Optional text used for logging errors or events related to ad loading.
 */
class RetryOnFailAdLoadManager<AdT : Any>(
    private val loadAdRequestExecutor: LoadAdRequestExecutor<AdT>,
    private val logText: String? = null
) {

    /**
     * Performs one ad request and must report through callBack. That callback is the only place
     * that clears isLoading, apart from resetAd.
     */
    interface LoadAdRequestExecutor<Ad: Any> {
        fun request(callBack: AdLoadCallback<Ad>)
    }

    // Data class to hold the ad and its loading time
    private data class AdDataHolder<AdT>(
        val ad: AdT,
        val loadedTimeMillis: Long
    )

    // Private fields to manage the state of the ad and its loading process
    private var adDataHolder: AdDataHolder<AdT>? = null
    /**
     * While true, loadAd returns early, so backoff retries that fire during a pending request do
     * nothing.
     */
    private var isLoading = false // Flag to track if an ad is currently being loaded

    // Initialize monitoring utilities
    private lateinit var connectionMonitoringUtil: ConnectionMonitoringUtil
    private lateinit var wifiMonitoringUtil: ConnectionMonitoringUtil

    // Exponential backoff retry policy
    private var cellularRetryPolicy = ExponentialRetryPolicy(retryAction = { loadAd() })

    /**
     * Each connection type keeps its own delay, so backoff grown on one type does not slow retries
     * on another.
     */
    private var wifiRetryPolicy = ExponentialRetryPolicy(retryAction = { loadAd() })

    private var otherRetryPolicy = ExponentialRetryPolicy(retryAction = { loadAd() })

    // Coroutine scope for handling coroutines within this manager
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, e ->
        // Log any exceptions that occur in the coroutine scope
        Timber.w(e)
    })

    // State flow to keep track of the current ad loading state
    private val _adStateFlow: MutableStateFlow<AdLoadStateHolder> = MutableStateFlow(EmptyAdLoadState)

    /**
     * StateFlow skips equal values, so repeated failures emit ErrorAdLoadState only once.
     */
    val adStateFlow: Flow<AdLoadStateHolder> = _adStateFlow

    /**
     * Initializes the ad manager with the provided context.
     *
     * @param context The application context used for network monitoring.
     */
    fun init(context: Context) {
        // Wi-Fi monitoring is set up first because the connection collector calls retryAdLoad,
        // which reads wifiMonitoringUtil.
        initializeWifiMonitoring(context) // Set up Wi-Fi monitoring
        initializeConnectionMonitoring(context) // Set up general connection monitoring
    }

    /**
     * Initiates the loading process for an ad if conditions allow.
     *
     * This function checks if the ad request is prohibited. If not, it sets
     * the loading state to true and calls the method to request the ad load.
     */
    fun loadAd() {
        Timber.tag(TAG).d("${logText}: loadAd")
        // Skips while a request is pending or a held ad is under eight hours old.
        if (isRequestAdLoadProhibited()) return // Exit if ad loading is prohibited

        // Must be set before requesting. A callback delivered synchronously clears it, and setting
        // it afterwards would leave it stuck true.
        isLoading = true // Set loading state
        requestAdLoad() // Request the ad load
    }

    /**
     * Checks if an ad is currently available.
     *
     * @return `true` if an ad is available; `false` otherwise.
     */
    fun isAdAvailable(): Boolean {
        // True even for an expired ad; expiry is checked only in isRequestAdLoadProhibited.
        return adDataHolder != null
    }

    /**
     * Retrieves the currently loaded ad.
     *
     * @return The loaded ad of type [AdT], or null if not available.
     */
    fun getAd(): AdT? {
        return adDataHolder?.ad
    }

    /**
     * Reloads the ad by first resetting it and then loading a new one.
     */
    fun reloadWithNewAd() {
        // Clearing isLoading lets loadAd run even while an earlier request is pending. That
        // request's callback still writes state when it arrives.
        resetAd() // Reset current ad
        loadAd() // Load a new ad
    }

    /**
     * Cleans up resources and unregisters network callbacks.
     *
     * This function should be called to prevent memory leaks and ensure
     * that network monitoring is properly shut down.
     */
    fun destroy() {
        // Both monitors are lateinit, so calling this before init throws.
        wifiMonitoringUtil.unregisterNetworkCallbackEvents()
        connectionMonitoringUtil.unregisterNetworkCallbackEvents()
        cellularRetryPolicy.destroy()
        wifiRetryPolicy.destroy()
        otherRetryPolicy.destroy()
        // Also stops the connection collector, so no retry is started from it afterwards.
        scope.cancel() // Cancel the coroutine scope to clean up resources
    }

    private fun requestAdLoad() {
        // Every callback writes the same fields, so results are applied in arrival order.
        loadAdRequestExecutor.request(AdLoadCallbackImpl())
    }

    // Implementation of the ad loading callback

    private inner class AdLoadCallbackImpl : AdLoadCallback<AdT>() {

        /**
         * Called when the ad fails to load.
         *
         * @param adError The error that occurred during the ad loading process.
         */
        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            Timber.tag(TAG).d("${logText}: onAdFailedToLoad: ${adError.message}")
            isLoading = false // Set loading state to false
            // A failure also drops any previously held ad.
            updateAdData(null, ErrorAdLoadState) // Update ad data state
            // The backoff policy is chosen by the connection type at the moment of failure.
            retryAdLoad() // Attempt to reload the ad
        }

        /**
         * Called when the ad is successfully loaded.
         *
         * @param loadedAd The loaded ad of type [AdT].
         */
        override fun onAdLoaded(loadedAd: AdT) {
            super.onAdLoaded(loadedAd)
            // Restores all three delays to initialDelay so the next failure retries after the
            // short wait again.
            resetRetryPolicy() // Reset the retry policy for future ad loads
            Timber.tag(TAG).d("${logText}: Ad was loaded.")
            isLoading = false // Set loading state to false
            // The timestamp is what isExpired measures against.
            updateAdData(AdDataHolder(loadedAd, currentTimeMillis()), LoadedLoadState) // Update ad data state
        }
    }

    /**
     * Initializes Wi-Fi connection monitoring.
     *
     * @param context The application context used for network monitoring.
     */
    private fun initializeWifiMonitoring(context: Context) {
        wifiMonitoringUtil = ConnectionMonitoringUtil(context, WifiConnectionRegister()).also {
            it.registerNetworkCallbackEvents()
        }
    }

    /**
     * Initializes general connection monitoring and listens for changes in connectivity.
     *
     * @param context The application context used for network monitoring.
     */
    private fun initializeConnectionMonitoring(context: Context) {
        connectionMonitoringUtil = ConnectionMonitoringUtil(context, DefaultNetworkSetConnectionRegister()).also {
            it.registerNetworkCallbackEvents()
        }
        scope.launch {
            // Each reported connection starts a backoff retry, not an immediate load, so a reload
            // waits at least the current delay.
            connectionMonitoringUtil.isConnectionAvailable.collect { isConnectionAvailable ->
                if (isConnectionAvailable && !isRequestAdLoadProhibited()) {
                    retryAdLoad() // Reload the ad if connection is available and not prohibited
                }
            }
        }
    }

    /**
     * Checks the current connection state and initiates a retry if necessary.
     *
     * This function prioritizes Wi-Fi over other connection types and uses
     * an exponential backoff strategy for retries based on the connection state.
     */
    @VisibleForTesting
    internal fun retryAdLoad() {
        // Wi-Fi takes precedence. otherRetryPolicy covers the case where neither monitor reports a
        // connection.
        if (wifiMonitoringUtil.isConnectionAvailable.value) {
            wifiRetryPolicy.retry() // Attempt to reload ad with exponential backoff if Wi-Fi is available
        } else if (connectionMonitoringUtil.isConnectionAvailable.value) {
            cellularRetryPolicy.retry() // Attempt to reload ad with exponential backoff if cellular is available
        } else {
            otherRetryPolicy.retry()
        }
    }

    /**
     * Checks whether ad loading is prohibited based on current state.
     *
     * @return `true` if ad loading is prohibited; `false` otherwise.
     */
    @VisibleForTesting
    internal fun isRequestAdLoadProhibited(): Boolean {
        // Check if the ad is available and not expired, or currently loading
        if (isAdAvailable()) {
            val holder = adDataHolder
            // Copied to a local so the nullable var can be smart-cast. A fresh ad blocks loading
            // even when isLoading is false.
            if (holder != null && !isExpired(holder)) return true
        }
        return isLoading
    }

    /**
     * Returns the current time in milliseconds since the epoch.
     *
     * @return The current time in milliseconds.
     */
    private fun currentTimeMillis(): Long {
        return System.currentTimeMillis() // Get the current system time
    }

    /**
     * Determines if the provided ad holder has expired.
     *
     * @param holder The ad data holder to check for expiration.
     * @return `true` if the ad has expired; `false` otherwise.
     */
    private fun isExpired(holder: AdDataHolder<out Any>): Boolean {
        // Strictly greater, so an ad exactly eight hours old still counts as fresh. For example,
        // an ad loaded at t expires from t + 28_800_001 ms.
        return currentTimeMillis() - holder.loadedTimeMillis > LOADED_AD_EXPIRATION_TIME_MILLIS
    }

    /**
     * Resets the retry policy to its initial state.
     *
     * This is typically called when an ad has loaded successfully to reset
     * the backoff delay for future retries.
     */
    private fun resetRetryPolicy() {
        cellularRetryPolicy.reset() // Reset the retry
        wifiRetryPolicy.reset() // Reset the retry
        otherRetryPolicy.reset() // Reset the retry
    }

    /**
     * Updates the current ad data and its loading state.
     *
     * @param adDataHolder The ad data holder containing the ad and loading time.
     * @param loadState The new ad load state to be reflected in the state flow.
     */
    private fun updateAdData(adDataHolder: AdDataHolder<AdT>?, loadState: AdLoadStateHolder) {
        // The qualifier is needed because the parameter shadows the property.
        this@RetryOnFailAdLoadManager.adDataHolder = adDataHolder // Update the ad data holder
        _adStateFlow.value = loadState // Update the state flow with the new ad load state
    }

    /**
     * Resets the ad state and loading flag.
     *
     * This method clears any loaded ad and sets the loading state to false,
     * preparing the manager for a new ad load.
     */
    private fun resetAd() {
        updateAdData(null, EmptyAdLoadState) // Clear ad data holder and update state
        isLoading = false // Reset loading state
    }

    private companion object {
        const val TAG = "ad_loader"
        /**
         * 8 × 60 × 60 × 1000 = 28_800_000 ms. This fits in Int and is widened to Long in the
         * subtraction.
         */
        const val LOADED_AD_EXPIRATION_TIME_MILLIS = 8 * 60 * 60 * 1_000
    }
}
