/*
 * Hosts the Compose navigation graph and keeps the system splash screen up until onboarding
 * reports the app ready, feeding splash state into onboarding and onboarding state into
 * keepSplashScreen. MainViewModel drives the rest through LiveData side effects, which this
 * activity turns into consent forms, interstitial ads, billing flows, the notification permission
 * request, the Play subscriptions page or an in-app review. Results come back through view-model
 * calls such as onNotificationResult, onConsentHandled and onPurchaseObtained. The location
 * service starts only when canRunService emits true. Connectivity and ad resources are set up in
 * onCreate and released in onDestroy.
 */
package com.mivinia.speedtracker

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import com.mivinia.speedtracker.domain.infrastructure.PermissionProvider
import com.mivinia.speedtracker.infrastructure.location.LocationUpdatesService
import com.mivinia.speedtracker.notification.createNotificationChannels
import com.mivinia.speedtracker.pro_version.domain.BillingHelper
import com.mivinia.speedtracker.pro_version.domain.Success
import com.mivinia.speedtracker.pro_version.domain.usecase.PurchaseProVersionUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.PurchaseSubscriptionOptionUseCase
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.ProductInfo
import com.mivinia.speedtracker.pro_version.presentation.viewmodel.SubscriptionOptionInfo
import com.mivinia.speedtracker.screens.navigation.localBackPressedDispatcher
import com.mivinia.speedtracker.screens.navigation.app.AppNavGraph
import com.mivinia.speedtracker.screens.navigation.app.Routes
import com.mivinia.speedtracker.screens.onboarding.OnboardingViewModel
import com.mivinia.speedtracker.screens.splash.SplashViewModel
import com.mivinia.speedtracker.screens.viewmodels.MainNavigation
import com.mivinia.speedtracker.screens.viewmodels.MainViewModel
import com.mivinia.speedtracker.screens.viewmodels.MainViewSideEffect
import com.mivinia.speedtracker.ui.theme.MainTheme
import com.mivinia.speedtracker.ui.theme.SpeedTrackerStyle
import com.mivinia.speedtracker.utils.GoogleMobileAdsConsentManager
import com.mivinia.speedtracker.utils.InterstitialAdManager
import com.mivinia.speedtracker.utils.checkSelfPermissions
import com.mivinia.speedtracker.utils.isLocationPermissionsGranted
import com.mivinia.speedtracker.utils.notificationPermissions
import com.mivinia.speedtracker.utils.connectivity.RiderConnectivityManager
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class MainActivity : ComponentActivity() {
    /**
     * Stays null until initReviewManager runs at the end of onCreate; showReviewDialog quietly
     * does nothing while it is null.
     */
    private var reviewManager: ReviewManager? = null
    /**
     * Both managers are built lazily on first access, by which time the activity exists to be
     * passed in.
     */
    private val consentManager by lazy { GoogleMobileAdsConsentManager(this) }
    private val interstitialAdManager by lazy { InterstitialAdManager(this) }

    /**
     * onConnectionStateChanged is handed in as the callback; observeConnection in onCreate and
     * unsubscribeConnectionListen in onDestroy bracket its use.
     */
    private val connectivityManager by lazy { RiderConnectivityManager(this, ::onConnectionStateChanged) }

    // Requests notification permissions
    val requestNotificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { perm ->
        Timber.i("Notification permission launcher result = $perm")
        // Reported whether the permissions were granted or denied; the result map itself is only
        // logged, not forwarded.
        mainViewModel.onNotificationResult()
    }

    internal val mainViewModel: MainViewModel by viewModel()
    internal val splashViewModel: SplashViewModel by viewModel()
    internal val onboardingViewModel: OnboardingViewModel by viewModel()

    private val purchaseUseCase: PurchaseProVersionUseCase by inject()
    private val purchaseSubscriptionOptionUseCase: PurchaseSubscriptionOptionUseCase by inject()
    private val billingHelper: BillingHelper by inject()
    /**
     * Passed to AppNavGraph and refreshed with the current location-permission state each time the
     * activity reaches STARTED.
     */
    internal val permissionProvider: PermissionProvider by inject()

    /**
     * Compose state polled by the splash keep-on-screen condition; it starts true so the splash
     * holds until onboarding's state says otherwise.
     */
    internal var keepSplashScreen by mutableStateOf(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library requires installSplashScreen before super.onCreate, so this
        // order must be kept.
        val splashScreen = installSplashScreen()
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Checking treeCount skips building the log call when no Timber tree is planted.
        if (Timber.treeCount > 0) {
            Timber.d("onCreate: MainActivity!")
        }
        splashScreen.setKeepOnScreenCondition { keepSplashScreen }

        createNotificationChannels()

        lifecycleScope.launch {
            // The block is cancelled on stop and rerun on every start, so collectors never outlive
            // STARTED and permission changes made in system settings are picked up on return.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                permissionProvider.onLocationPermissionsCheck(isLocationPermissionsGranted())
                launch {
                    // Every splash state, including repeats, is forwarded so onboarding learns
                    // when initialisation finishes.
                    splashViewModel.uiState
                        .collect { splashState ->
                            onboardingViewModel.onAppInitialised(
                                isInitialised = splashState.isInitialised
                            )
                        }
                }
                launch {
                    onboardingViewModel.container.stateFlow.collect {
                        // For example, isAppReadyToShown = false gives keepSplashScreen = true and
                        // the splash stays; true releases it.
                        keepSplashScreen = !it.isAppReadyToShown
                    }
                }
                launch {
                    // Only true emissions pass the filter, and each one calls start again; false
                    // emissions are dropped, so nothing here stops the service.
                    mainViewModel.canRunService
                        .filter {
                            it
                        }.collect {
                            LocationUpdatesService.start(this@MainActivity)
                        }
                }

            }
        }
        // Observed with the activity as owner, so a true value closes the activity only while it
        // is active.
        mainViewModel.finishApplication.observe(this) {
            if (it) finish()
        }
        // Purchases run in lifecycleScope because purchase is suspending; they are cancelled if
        // the activity is destroyed mid-flow.
        mainViewModel.mainSideEffects.observe(this) { sideEffect ->
            when (sideEffect) {
                is MainViewSideEffect.CheckConsent -> gatherConsent()
                is MainViewSideEffect.AskNotificationPermission -> checkNotificationPermission()
                is MainViewSideEffect.ShowPrivacyOptions -> showPrivacyOptionsForm()
                is MainViewSideEffect.LoadInterstitialAd -> interstitialAdManager.loadInterstitial()
                is MainViewSideEffect.ShowInterstitialAd -> interstitialAdManager.showInterstitial()
                is MainViewSideEffect.Purchase -> lifecycleScope.launch { purchase(sideEffect.productInfo) }
                is MainViewSideEffect.PurchaseSubscriptionOption -> lifecycleScope.launch { purchase(sideEffect.info) }
                is MainViewSideEffect.OpenGooglePlay -> openGooglePlay()
                is MainViewSideEffect.RequestAppReview -> showReviewDialog()
            }
        }
        // Any emission counts, whatever the purchase value holds.
        billingHelper.purchaseState.observe(this) { purchase ->
            mainViewModel.onPurchaseObtained()
        }
        // Consent info is requested on every onCreate, and an interstitial is preloaded before any
        // ShowInterstitialAd effect can arrive.
        initConsentInfo()
        interstitialAdManager.loadInterstitial()
        setContent {
            val isSystemInDarkTheme = isSystemInDarkTheme()
            var style by remember { mutableStateOf(SpeedTrackerStyle.Main) }
            var lastTheme by remember { mutableStateOf(isSystemInDarkTheme) }

                val currentActivity = LocalActivity.current
                currentActivity?.window?.let { window ->
                    WindowCompat.getInsetsController(
                        window,
                        window.decorView,
                    )?.apply {
                        // Both false means light bar icons, applied regardless of the system
                        // dark-theme setting read above.
                        isAppearanceLightStatusBars = false
                        isAppearanceLightNavigationBars = false
                    }
                }

            MainTheme(style, true) {
                // Lets composables in the graph reach the activity's back dispatcher through
                // localBackPressedDispatcher.
                CompositionLocalProvider(
                    localBackPressedDispatcher provides onBackPressedDispatcher,
                ) {
                    val navController = rememberNavController()
                    AppNavGraph(navController, permissionProvider)
                    val navigation by mainViewModel.navigation.collectAsStateWithLifecycle()
                    // Keyed on navigation, so the effect reruns for each new value and again each
                    // time the lifecycle reaches STARTED; the view model is told the event was
                    // handled before acting on it.
                    LifecycleStartEffect(navigation) {
                        mainViewModel.onNavigationHandled()
                        when (navigation) {
                            MainNavigation.ShowResubscribeOffer -> navController.navigate(Routes.ResubscribeOffer)
                            // Pops everything above Trip, keeping Trip itself and discarding saved
                            // state of the popped entries.
                            MainNavigation.ShowStartScreen -> navController.popBackStack<Routes.Trip>(inclusive = false, saveState = false)
                            else -> Unit
                        }
                        // Nothing was acquired on start, so there is nothing to undo.
                        onStopOrDispose { }
                    }
                }
            }
        }
        // Starts connectivity callbacks, which reach the view model through
        // onConnectionStateChanged.
        connectivityManager.observeConnection()
        initReviewManager()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Every new intent is treated as a tap on the location notification; its contents are not
        // read.
        mainViewModel.onLocationNotificationClick()
    }

    override fun onDestroy() {
        // Ad and connectivity listeners are released before super.onDestroy tears the activity
        // down.
        interstitialAdManager.removeInterstitial()
        connectivityManager.unsubscribeConnectionListen()

        super.onDestroy()
    }

    private fun initConsentInfo() {
        // Error or not, both the privacy-options flag and the ad-request state are refreshed from
        // the manager.
        consentManager.requestConsentInfoUpdate { error ->
            updateConsentState()
            updateCanShowAdState()
        }
    }

    private fun gatherConsent() {
        // The first-time consent event fires only on success, while onConsentHandled and the ad
        // state update happen on every outcome.
        consentManager.gatherConsent { error ->
            if (error == null) {
                mainViewModel.sendFirstTimeShowConsentEvent()
            }
            mainViewModel.onConsentHandled()
            updateCanShowAdState()
        }
    }

    private fun showPrivacyOptionsForm() {
        consentManager.showPrivacyOptionsForm { error ->
            updateCanShowAdState()
        }
    }

    private fun updateConsentState() {
        // Tells the view model whether a privacy options entry point must be offered.
        mainViewModel.updateIsConsentState(consentManager.isPrivacyOptionsRequired)
    }

    private fun updateCanShowAdState() {
        // Banners are allowed exactly when the consent manager says ads may be requested.
        mainViewModel.updateReadyToShowBanners(consentManager.canRequestAds)
    }

    private suspend fun purchase(productInfo: ProductInfo) {
        // Any result from the use case is dropped here; success reaches the view model only
        // through the purchaseState observer.
        purchaseUseCase(this, productInfo)
    }

    /**
     * Unlike the ProductInfo overload, this one also reports the purchase once the use case
     * returns Success, in addition to the purchaseState observer.
     */
    private suspend fun purchase(info: SubscriptionOptionInfo) {
        if (purchaseSubscriptionOptionUseCase(this, info) is Success) mainViewModel.onPurchaseObtained()
    }

    private fun openGooglePlay() {
        // Opens the Play subscriptions page filtered to this package; without an app that can view
        // the link, the failure is only logged.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions?package=$packageName")
                )
            )
        } catch (_: ActivityNotFoundException) {
            if (Timber.treeCount > 0) Timber.e(" openGooglePlay ActivityNotFoundException")
        }

    }

    // In-app review

    private fun initReviewManager() {
        // Created once per onCreate and reused by every review request.
        this.reviewManager = ReviewManagerFactory.create(this@MainActivity)
    }

    private fun showReviewDialog() {
        // Failures of either Play review task surface as exceptions from await and are logged here
        // instead of crashing.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            if (Timber.treeCount > 0) Timber.e(throwable, "initReviewManager failed")
        }
        lifecycleScope.launch(exceptionHandler) {

            // A missing manager or a null review info ends the flow silently.
            val request = reviewManager?.requestReviewFlow() ?: return@launch
            val reviewInfo = request.await() ?: return@launch
            val flow = reviewManager?.launchReviewFlow(this@MainActivity, reviewInfo)
            // Completion of the flow does not tell whether the user actually left a review; it
            // only means the dialog finished.
            flow?.await()

        }
    }

    // Connectivity manager

    internal fun onConnectionStateChanged(isConnected: Boolean) {
        // Invoked by RiderConnectivityManager with the latest connection state, for example false
        // when the connection drops.
        mainViewModel.updateHasConnection(isConnected)
    }

    private fun checkNotificationPermission() {
        val permissions = notificationPermissions()
        // An empty permission list or all permissions already held skips the dialog, so
        // onNotificationResult is reached on every path either way.
        if (permissions.isNotEmpty() && !checkSelfPermissions(permissions)) {
            requestNotificationPermissionLauncher.launch(permissions.toTypedArray())
        } else {
            mainViewModel.onNotificationResult()
        }
    }

}
