/*
 * Runs a four-step onboarding sequence (analytics consent, location permission, paywall, purchase
 * restored) on an Orbit MVI container. Every state emission starts an evaluation. Once
 * state.isAppReady is true and state.isOnboardingShown is false, the evaluation takes the first
 * step still INITIAL. It either marks that step SHOWN and posts a side effect for the UI, or marks
 * it DONE straight away. The UI reports a finished step through the on…Done callbacks, and the
 * resulting state change starts the next evaluation. Location permission state is copied into the
 * container state while it has subscribers.
 */
package com.mivinia.speedtracker.screens.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivinia.speedtracker.analytics.Analytics
import com.mivinia.speedtracker.analytics.TrackingHelper
import com.mivinia.speedtracker.domain.infrastructure.LocationPermissionsState
import com.mivinia.speedtracker.domain.usecase.consent.SaveConsentUseCase
import com.mivinia.speedtracker.domain.usecase.consent.ShouldAskConsentUseCase
import com.mivinia.speedtracker.domain.usecase.location.FetchLocationPermissionUseCase
import com.mivinia.speedtracker.generalsettings.domain.usecase.GeneralSettingsUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.GetIsAppPurchasedUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container
import timber.log.Timber

class OnboardingViewModel(
    private val externalScope: CoroutineScope,
    private val isProPurchasedUseCase: GetIsAppPurchasedUseCase,
    private val generalSettingsUseCase: GeneralSettingsUseCase,
    private val shouldAskConsentUseCase: ShouldAskConsentUseCase,
    private val saveConsentUseCase: SaveConsentUseCase,
    private val trackingHelper: TrackingHelper,
    private val fetchLocationPermissionUseCase: FetchLocationPermissionUseCase
) : ViewModel(), ContainerHost<OnboardingUiState, OnboardingSideEffect> {
    /**
     * Serialises evaluations, so each one sees the state left by the previous one.
     */
    private val stepMutex = Mutex()

    /**
     * The onCreate block starts mirroring the location permission flow into state, which
     * showLocation later reads.
     */
    override val container: Container<OnboardingUiState, OnboardingSideEffect> =
        container(OnboardingUiState(), onCreate = {
            coroutineScope {
                launch {
                    collectLocationPermissionsState()
                }
            }
        })

    init {
        // Drives the whole sequence. Each reduce inside an evaluation emits a new state, which
        // re-enters onStateUpdate. The chain therefore continues until no INITIAL step remains or
        // the guard stops it. StateFlow does not re-emit an equal state, so a reduce that changes
        // nothing starts no further evaluation.
        container.stateFlow
            .onEach {
                onStateUpdate()
            }
            .launchIn(viewModelScope)
    }

    fun onAppInitialised(isInitialised: Boolean) {
        intent {
            reduce {
                state.copy(isInitialised = isInitialised)
            }
        }
    }

    fun onAnalyticsConsentGranted() {
        // Saving consent runs on externalScope, apart from the intent below, so the step is marked
        // DONE without waiting for the save to finish.
        externalScope.launch {
            saveConsentUseCase()
            trackingHelper.setAnalyticConsent(Analytics.ConsentStatus.GRANTED)
        }

        intent {
            reduce {
                state.copy(analyticStepState = OnboardingUiState.StepState.DONE)
            }
        }
    }

    fun onLocationDone() {
        // Persisting this flag makes showLocation return false in later evaluations.
        generalSettingsUseCase.setIsLocationShown()

        intent {
            reduce {
                state.copy(locationStepState = OnboardingUiState.StepState.DONE)
            }
        }
    }

    fun onPaywallDone() {
        // Persisting this flag makes showPaywall return false without checking the purchase.
        generalSettingsUseCase.setPaywallShown()

        intent {
            reduce {
                state.copy(paywallStepState = OnboardingUiState.StepState.DONE)
            }
        }
    }

    fun onPurchaseRestoredDone() {
        // Unlike the other steps, this one persists nothing and only updates state.
        intent {
            reduce {
                state.copy(purchaseRestoredStepState = OnboardingUiState.StepState.DONE)
            }
        }
    }

    private fun onStateUpdate() {
        // Any exception thrown during evaluation is logged, and then every step is set to DONE, so
        // no later evaluation finds an INITIAL step.
        viewModelScope.launch(CoroutineExceptionHandler { _, exception ->
            Timber.w(exception)

            // On failure, mark all onboarding steps as done
            intent {
                reduce {
                    state.copy(
                        analyticStepState = OnboardingUiState.StepState.DONE,
                        locationStepState = OnboardingUiState.StepState.DONE,
                        paywallStepState = OnboardingUiState.StepState.DONE,
                        purchaseRestoredStepState = OnboardingUiState.StepState.DONE
                    )
                }
            }
        }) {
            // One evaluation at a time, so the next one reads the step that this one marks SHOWN.
            stepMutex.withLock {
                // The join waits for the whole intent, including the chosen step's reduce, before
                // the lock is released.
                intent {
                    if (!state.isAppReady || state.isOnboardingShown) return@intent

                    // A SHOWN step is not INITIAL, so it is passed over like a DONE one. For
                    // example, with analytics DONE and location SHOWN, the next evaluation runs
                    // initPaywall.
                    if (state.analyticStepState.isInitial()) {
                        initAnalyticConsent()
                    } else if (state.locationStepState.isInitial()) {
                        initLocation()
                    } else if (state.paywallStepState.isInitial()) {
                        initPaywall()
                    } else if (state.purchaseRestoredStepState.isInitial()) {
                        initPurchaseRestored()
                    }
                }.join()
            }
        }
    }

    private suspend fun initAnalyticConsent() = subIntent {
        // When consent need not be asked, the step goes straight to DONE and no side effect is
        // posted.
        if (shouldAskConsentUseCase()) {
            reduce {
                state.copy(analyticStepState = OnboardingUiState.StepState.SHOWN)
            }

            postSideEffect(OnboardingSideEffect.ShowAnalyticsConsent)
        } else {
            reduce {
                state.copy(analyticStepState = OnboardingUiState.StepState.DONE)
            }
        }
    }

    private suspend fun initLocation() = subIntent {
        if (showLocation()) {
            reduce {
                state.copy(
                    locationStepState = OnboardingUiState.StepState.SHOWN,

                    // Reset the purchase restored step so it is evaluated again
                    purchaseRestoredStepState = OnboardingUiState.StepState.INITIAL
                )
            }

            // The permission screen is requested only after the state update, so the UI acts on a
            // state where this step is already SHOWN.
            postSideEffect(OnboardingSideEffect.ShowLocationPermission)
        } else {
            reduce {
                state.copy(locationStepState = OnboardingUiState.StepState.DONE)
            }
        }
    }

    private suspend fun initPaywall() = subIntent {
        if (showPaywall()) {
            reduce {
                state.copy(
                    paywallStepState = OnboardingUiState.StepState.SHOWN,

                    // Make sure this step is skipped
                    purchaseRestoredStepState = OnboardingUiState.StepState.DONE
                )
            }

            postSideEffect(OnboardingSideEffect.ShowPaywall)
        } else {
            // The flag is persisted even when the paywall is skipped. For example, for a pro user
            // isPaywallShown is false and isPro is true, so showPaywall returns false. The flag is
            // set here, the step becomes DONE, and the purchase-restored step is evaluated next.
            generalSettingsUseCase.setPaywallShown()

            reduce {
                state.copy(paywallStepState = OnboardingUiState.StepState.DONE)
            }
        }
    }

    private suspend fun initPurchaseRestored() = subIntent {
        // Reached only when the paywall step was not shown, because showing it sets this step
        // DONE.
        if (isProPurchasedUseCase.isPro()) {
            reduce {
                state.copy(purchaseRestoredStepState = OnboardingUiState.StepState.SHOWN)
            }

            postSideEffect(OnboardingSideEffect.ShowPurchaseRestored)
        } else {
            reduce {
                state.copy(purchaseRestoredStepState = OnboardingUiState.StepState.DONE)
            }
        }
    }

    private suspend fun collectLocationPermissionsState() = subIntent {
        // The permission flow is collected only while the container has subscribers, and
        // collection restarts on resubscription.
        repeatOnSubscription {
            fetchLocationPermissionUseCase.locationPermissionsStateFlow.collect { locationPermissionsState ->
                reduce {
                    state.copy(locationPermissionsState = locationPermissionsState)
                }
            }
        }
    }

    private fun showLocation(): Boolean {
        // Reads the current state directly. With the flag unset and the permission in any state
        // other than GRANTED, the result is true. A GRANTED permission gives false whatever the
        // flag holds.
        return !generalSettingsUseCase.getIsLocationShow() && container.stateFlow.value.locationPermissionsState != LocationPermissionsState.GRANTED
    }

    private suspend fun showPaywall(): Boolean {
        // The persisted flag short-circuits the purchase check, so isPro is not called once the
        // paywall was marked shown.
        if (generalSettingsUseCase.isPaywallShown()) return false

        return !isProPurchasedUseCase.isPro()
    }

    private fun OnboardingUiState.StepState.isInitial() = this == OnboardingUiState.StepState.INITIAL
}
