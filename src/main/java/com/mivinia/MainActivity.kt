/*
 * Hosts the app's Compose UI and carries out the side effects that MainViewModel asks for: consent
 * forms, interstitial and app-open ads, and Pro purchases. onCreate first registers its LiveData
 * observers, then starts the consent-info request and the first interstitial load, sets the themed
 * content, and finally registers a network callback that reports connectivity to the view model.
 * Consent status goes back to the view model after each info update and each form dismissal, and
 * BillingHelper's purchase state marks the purchase as obtained. Ad, form and network objects live
 * in fields that onDestroy clears.
 */
package com.mivinia

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.android.billingclient.api.ProductDetails
import com.mivinia.speedtracker.BuildConfig
import com.mivinia.speedtracker.R
import com.mivinia.speedtracker.SpeedTrackerApp
import com.mivinia.speedtracker.pro_version.domain.BillingHelper
import com.mivinia.speedtracker.pro_version.domain.PurchaseState
import com.mivinia.speedtracker.pro_version.domain.usecase.PurchaseProVersionUseCase
import com.mivinia.speedtracker.screens.navigation.LocalBackPressedDispatcher
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.screens.viewmodels.MainViewSideEffect
import com.mivinia.speedtracker.ui.theme.MainTheme
import com.mivinia.speedtracker.ui.theme.SpeedTrackerStyle
import com.mivinia.speedtracker.ui.theme.SpeedTrackerTheme
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class MainActivity : ComponentActivity() {

    private val mainViewModel: MainViewModel by viewModel()
    private val purchaseUseCase: PurchaseProVersionUseCase by inject()
    private val billingHelper: BillingHelper by inject()

    /**
     * Holds a loaded interstitial until it is shown. Null means none is ready; it is reset on load
     * failure, show failure, dismissal and destroy.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * Assigned in initConsentInfo during onCreate. checkConsentStatusAndShow and showOpenAdIfFree
     * read it, so calling them before then throws UninitializedPropertyAccessException.
     */
    private lateinit var consentInformation: ConsentInformation
    private var consentForm: ConsentForm? = null
    /**
     * Set when a show is requested before the form has loaded. loadForm's success callback uses it
     * to show the form as soon as it arrives.
     */
    private var consentShowPending = false

    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // The splash screen has to be installed before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        if(Timber.treeCount > 0) Timber.d("onCreate: MainActivity!")
        // LiveData delivers only while the activity is at least STARTED, so these observers fire
        // after onCreate has finished and consentInformation is already assigned.
        mainViewModel.finishApplication.observe(this) {
            if (it) finish()
        }
        mainViewModel.mainSideEffects.observe(this) {
            when(it) {
                is MainViewSideEffect.CheckConsent -> { checkConsentStatusAndShow() }
                is MainViewSideEffect.ShowConsentFreeApp -> showConsentInFreeApp()
                is MainViewSideEffect.LoadInterstitialAd -> loadInterstitial()
                is MainViewSideEffect.ShowInterstitialAd -> showInterstitial()
                is MainViewSideEffect.Purchase -> purchase(it.productDetails)
                is MainViewSideEffect.ShowOpenAd -> showOpenAd()
            }
        }
        // Only PURCHASED is acted on; every other state leaves the view model unchanged.
        billingHelper.purchaseState.observe(this) {
            if (it == PurchaseState.PURCHASED) {
                mainViewModel.setPurchaseObtained()
            }
        }

        // Both of these are asynchronous; their results arrive later through the callbacks below.
        initConsentInfo()
        loadInterstitial()

        setContent {
            val darkMode = isSystemInDarkTheme() //Determine if dark mode is enabled on the phone

            val style = remember { mutableStateOf(SpeedTrackerStyle.Main) }
            val isDarkMode = remember { mutableStateOf(darkMode) }

            val systemUiController = rememberSystemUiController()

            MainTheme(style = style.value, isDarkMode = true) {
                systemUiController.setSystemBarsColor(color = SpeedTrackerTheme.colors.background)
                systemUiController.setStatusBarColor(color = SpeedTrackerTheme.colors.background)
                // Gives composables this activity's back dispatcher through
                // LocalBackPressedDispatcher, so screens can intercept back presses.
                CompositionLocalProvider(
                    LocalBackPressedDispatcher provides this.onBackPressedDispatcher
                ) {
                    ComposableSingletonsMainActivity.`lambda-1`()
                }
            }
        }

        // The connection state starts from activeNetwork and is then updated by the registered
        // callback.
        initConnectivityManager()
    }

    override fun onDestroy() {
        removeInterstitial()
        // Unregistering stops the system from holding the callback, and through it this activity
        // and its view model, after destroy.
        networkCallback?.let { connectivityManager?.unregisterNetworkCallback(it) }
        networkCallback = null
        connectivityManager = null
        super.onDestroy()
    }

    private fun initConsentInfo() {
        val params = getConsentRequestParameters(this)
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // On success the consent status is pushed first, and a form is loaded only when one is
        // available. On failure the error is only logged, so consentForm stays null and any
        // pending show stays pending.
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            {
                updateConsentObtained()
                if (consentInformation.isConsentFormAvailable) {
                    loadForm()
                }
            },
            { formError ->
                if(Timber.treeCount > 0) Timber.e(formError.message)
            })
    }

    private fun loadForm() {
        UserMessagingPlatform.loadConsentForm(
            this,
            { consentForm ->
                this.consentForm = consentForm
                // The flag is cleared after the show, so a later form reload does not show the
                // form again unasked.
                if (consentShowPending) {
                    showConsentInFreeApp()
                    consentShowPending = false
                }
            },
            { formError ->
                if(Timber.treeCount > 0) Timber.e(formError.message)
            }
        )
    }

    private fun checkConsentStatusAndShow() {
        // Only REQUIRED opens the form; any other status does nothing here.
        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) showConsentInFreeApp()
    }

    private fun showConsentInFreeApp() {
        // Without a loaded form the request is deferred through consentShowPending instead of
        // being dropped.
        if (consentForm != null) {
            mainViewModel.sendFirstTimeShowConsentEvent()
            // On dismissal the status is refreshed and any error is logged. loadForm then runs so
            // that a fresh form is ready for the next request.
            consentForm?.show(this) { formError ->
                updateConsentObtained()
                formError?.let { if(Timber.treeCount > 0) Timber.e(it.message) }
                loadForm()
            }
        } else {
            consentShowPending = true
        }
    }

    private fun updateConsentObtained() {
        mainViewModel.updateIsConsentObtained(consentInformation.consentStatus)
    }

    /**
     * Each call starts a new load, and the result lands asynchronously in interstitialAd. Calling
     * showInterstitial before onAdLoaded only logs that the ad is null.
     */
    private fun loadInterstitial() {
        val adRequest = AdRequest.Builder().build()
        val adId = getString(R.string.interstitial_id)

        InterstitialAd.load(this, adId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                interstitialAd = null
                if(Timber.treeCount > 0) Timber.e("MainActivity interstitialAd onAdFailedToLoad=${adError.message}")
            }
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
            }
        })
    }

    private fun showInterstitial() {
        if (interstitialAd != null) {
            // The callback is attached before show so that a dismissal clears the used ad and
            // preloads the next one. A show failure clears the ad but does not reload it.
            interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    interstitialAd = null
                    if(Timber.treeCount > 0) Timber.e("MainActivity interstitialAd onAdFailedToShowFullScreenContent=${adError.message}")
                }
                override fun onAdDismissedFullScreenContent() {
                    interstitialAd = null
                    loadInterstitial()
                }
            }
            interstitialAd?.show(this)
        } else if(Timber.treeCount > 0) {
            Timber.e("MainActivity interstitialAd is null")
        }
    }

    /**
     * Detaching the callback keeps late ad events from calling loadInterstitial on a destroyed
     * activity.
     */
    private fun removeInterstitial() {
        interstitialAd?.fullScreenContentCallback = null
        interstitialAd = null
    }

    /**
     * Public entry point used from outside this class. It hands the current consent status to the
     * view model, which decides whether to emit ShowOpenAd.
     */
    fun showOpenAdIfFree() {
        mainViewModel.showOpenAdIfFree(consentInformation.consentStatus)
    }

    private fun showOpenAd() {
        val orientation = resources.configuration.orientation
        // appOpenAdManager may be null; then no ad is shown and the banner readiness is never set
        // from here.
        val openAdManager = (application as SpeedTrackerApp).appOpenAdManager
        // The completion lambda marks banners as ready to show once the app-open ad flow has
        // finished.
        openAdManager?.showAdIfAvailable(orientation, this) {
            mainViewModel.updateReadyToShowBanners(true)
        }
    }

    private fun initConnectivityManager() {
        // registerDefaultNetworkCallback needs API 24, so on older devices the connection state is
        // never updated here.
        if (Build.VERSION.SDK_INT >= 24) {
            connectivityManager = getSystemService(ConnectivityManager::class.java) as ConnectivityManager
            var networks = connectivityManager?.activeNetwork
            // Any active network counts as connected; no network, for example in airplane mode,
            // reports false.
            mainViewModel.updateHasConnection(networks != null)
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    mainViewModel.updateHasConnection(true)
                }
                override fun onLost(network: Network) {
                    mainViewModel.updateHasConnection(false)
                }
            }
            networkCallback = callback
            // The default-network callback follows the network the system uses for the app, not
            // every interface.
            connectivityManager?.registerDefaultNetworkCallback(callback)
        }
    }

    private fun purchase(productDetails: ProductDetails) {
        // Invokes the use case with this activity, which the purchase flow needs.
        purchaseUseCase(this, productDetails)
    }

    private fun getConsentRequestParameters(@Suppress("UNUSED_PARAMETER") context: Context): ConsentRequestParameters {
        return if (BuildConfig.DEBUG) {
            ConsentRequestParameters.Builder().build()
        } else {
            ConsentRequestParameters.Builder().build()
        }
    }
}
