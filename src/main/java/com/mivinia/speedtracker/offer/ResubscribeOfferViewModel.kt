/*
 * Drives a resubscribe-offer screen. The offer is fetched once, as soon as the view model exists,
 * and held in a StateFlow that the Orbit container copies into UI state while the screen is
 * subscribed. A subscribe click turns the fetched subscription option into a purchase navigation
 * and sets the loading flag. The later purchase callback checks pro status, reports analytics and
 * resolves the navigation.
 */
package com.mivinia.speedtracker.offer

import androidx.lifecycle.viewModelScope
import com.mivinia.speedtracker.analytics.TrackingHelper
import com.mivinia.speedtracker.core.viewmodel.BaseViewModel
import com.mivinia.speedtracker.domain.repository.PurchaseRepository
import com.mivinia.speedtracker.domain.usecase.offer.FetchResubscribeOfferUseCase
import com.mivinia.speedtracker.pro_version.domain.usecase.GetIsAppPurchasedUseCase
import com.mivinia.speedtracker.utils.getOfferId
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container
import timber.log.Timber

class ResubscribeOfferViewModel(
    private val trackingHelper: TrackingHelper,
    private val purchaseRepository: PurchaseRepository,
    private val isAppPurchasedUseCase: GetIsAppPurchasedUseCase,
    private val fetchResubscribeOfferUseCase: FetchResubscribeOfferUseCase,
) : BaseViewModel(), ContainerHost<ResubscribeOfferScreenUiState, Unit> {

    /**
     * Eagerly starts the fetch in viewModelScope at construction, whether or not the UI is
     * present. A thrown error becomes null, the same value as not-yet-loaded, so readers cannot
     * tell the two apart.
     */
    private val offerState: StateFlow<FetchResubscribeOfferUseCase.Result?> =
        flow { emit(fetchResubscribeOfferUseCase()) }
            .catch { emit(null) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    override val container: Container<ResubscribeOfferScreenUiState, Unit> = container(
        initialState = ResubscribeOfferScreenUiState(),
        onCreate = {
            coroutineScope {
                launch { collectOfferState() }
            }
        }
    )

    fun onSubscribeClick() {
        // Reads the current snapshot without suspending. A click before the fetch finishes, or
        // after it failed, does nothing and sends no event.
        val subscriptionOption = offerState.value?.subscriptionOption ?: return

        intent {
            reduce {
                state.copy(
                    navigation = ResubscribeOfferScreenUiState.Navigation.OpenPurchase(subscriptionOption),
                    isLoading = true,
                )
            }
        }

        // Sent right after the intent is queued, without waiting for the state reduction.
        trackingHelper.sendResubscribeOfferClaimedEvent(subscriptionOption.getOfferId())
    }

    fun purchaseObtained() {
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> Timber.d(e) }) {
            val option = offerState.value?.subscriptionOption ?: return@launch
            // The upgrade property is reported whether or not the user is pro; only the purchased
            // event depends on the result.
            val isPro = isAppPurchasedUseCase.isPro()
            trackingHelper.appUpgradeProperty(isPro)
            if (isPro) {
                trackingHelper.sendResubscribeOfferPurchasedEvent(option.getOfferId())
            }
            intent {
                reduce {
                    state.copy(
                        isLoading = false,
                        // A pro user always closes the offer; otherwise a pending navigation is kept
                        navigation = when {
                            isPro -> ResubscribeOfferScreenUiState.Navigation.Close
                            else -> state.navigation ?: ResubscribeOfferScreenUiState.Navigation.Close
                        },
                    )
                }
            }
        }
    }

    fun onNavigationHandled() {
        intent {
            // Clearing the one-shot navigation after the UI acts on it keeps the same command from
            // being handled twice.
            reduce { state.copy(navigation = null) }
        }
    }

    fun onLaunched() {
        trackingHelper.sendResubscribeOfferShownEvent()
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> Timber.d(e) }) {
            // Stores the current cold-launch count as the count on which the offer was shown.
            // Failures in either call are only logged.
            val count = purchaseRepository.offerColdLaunchCount()
            purchaseRepository.offerShownOnCount(count)
        }
    }

    private suspend fun collectOfferState() {
        subIntent {
            // Collects only while the UI is subscribed to the container. The StateFlow's latest
            // value is applied again on each resubscription.
            repeatOnSubscription {
                offerState.collect { result ->
                    reduce { state.copy(offerState = result.toUiState()) }
                }
            }
        }
    }

    private fun FetchResubscribeOfferUseCase.Result?.toUiState(): ResubscribeOfferUiState {
        // Null covers both the loading case and a failed fetch, so both show the default state.
        if (this == null) return ResubscribeOfferUiState()

        // The period, discount and "for/after" texts use the offer phase's billing unit with
        // offerPeriod as the quantity. Only billedPeriod uses the full-price phase's unit.
        return ResubscribeOfferUiState(
            period = offerPeriod,
            periodText = offerPricePhase.billingPeriod.unit.periodText(
                quantity = offerPeriod
            ),
            discount = toDiscountPercent(fullPricePhase, offerPricePhase),
            offerPrice = offerPricePhase.price.formatted,
            offerPeriodFor = offerPricePhase.billingPeriod.unit.offerPeriodForText(
                quantity = offerPeriod
            ),
            regularPrice = fullPricePhase.price.formatted,
            offerPeriodAfter = offerPricePhase.billingPeriod.unit.offerPeriodAfterText(
                quantity = offerPeriod
            ),
            billedPeriod = fullPricePhase.billingPeriod.unit.billedPeriodText(),
        )
    }
}
