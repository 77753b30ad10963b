/*
 * Works out on request which pro-screen buttons to show and publishes the result as Orbit state.
 * checkShowGetPremium asks both navigation decorators, takes the first value of the offer-state
 * flow and maps that result to an offer type. It then replaces all three state fields in a single
 * reduce. Until that call completes, the state keeps its initial value with every button hidden.
 */
package com.mivinia.speedtracker.pro_version.presentation.screen

import androidx.lifecycle.viewModelScope
import com.mivinia.speedtracker.core.viewmodel.BaseViewModel
import com.mivinia.speedtracker.domain.usecase.offer.FetchOfferStateUseCase
import com.mivinia.speedtracker.trip.decorator.IsGetPremiumNavigationAvailableDecorator
import com.mivinia.speedtracker.trip.decorator.IsSubscriptionNavigationAvailableDecorator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container
import timber.log.Timber

class SpeedTrackerProViewModel(
    private val isGetPremiumNavigationAvailableDecorator: IsGetPremiumNavigationAvailableDecorator,
    private val isSubscriptionNavigationAvailableDecorator: IsSubscriptionNavigationAvailableDecorator,
    private val fetchOfferStateUseCase: FetchOfferStateUseCase,
): BaseViewModel(), ContainerHost<SpeedTrackerProState, SpeedTrackerProSideEffect> {

    override val container: Container<SpeedTrackerProState, SpeedTrackerProSideEffect> =
        container<SpeedTrackerProState, SpeedTrackerProSideEffect>(
            initialState = SpeedTrackerProState.initial()
        )

    fun checkShowGetPremium() {
        // Any exception from the decorators or the offer flow is only logged, and the reduce is
        // never reached, so the state is left as it was rather than partly updated.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            Timber.e(exception)
        }
        viewModelScope.launch(exceptionHandler) {
            val showGetPremium = isGetPremiumNavigationAvailableDecorator.isAvailable()
            val showSubscriptions = isSubscriptionNavigationAvailableDecorator.isAvailable()
            // first() takes one snapshot and stops collecting, so later offer changes reach the
            // screen only when this method is called again.
            val offerState = fetchOfferStateUseCase.offerState.first()
            val availableOfferType = offerState.toOfferType()
            intent {
                reduce {
                    state.copy(
                        showSubscriptionsButton = showSubscriptions,
                        showGetPremiumButton = showGetPremium,
                        availableOfferType = availableOfferType,
                    )
                }
            }
        }
    }

    /**
     * The when has no else branch, so adding a new Result case stops this from compiling until the
     * case is mapped.
     */
    private fun FetchOfferStateUseCase.Result.toOfferType(): SpeedTrackerProState.AvailableOfferType =
        when (this) {
            FetchOfferStateUseCase.Result.None -> SpeedTrackerProState.AvailableOfferType.NONE
            FetchOfferStateUseCase.Result.Resubscribe -> SpeedTrackerProState.AvailableOfferType.RESUBSCRIBE
            FetchOfferStateUseCase.Result.Special -> SpeedTrackerProState.AvailableOfferType.SPECIAL
        }
}
