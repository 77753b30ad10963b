/*
 * Orbit view model that holds a LocationState and passes a request to start location updates on to
 * LocationProvider. checkIsPro reads the purchase status inside viewModelScope and then reduces it
 * into the state, so isPro stays false until that lookup returns.
 */
package com.mivinia.speedtracker.location

import androidx.lifecycle.viewModelScope
import com.mivinia.speedtracker.core.viewmodel.BaseViewModel
import com.mivinia.speedtracker.data.locationprovider.LocationProvider
import com.mivinia.speedtracker.pro_version.domain.usecase.GetIsAppPurchasedUseCase
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

internal class LocationViewModel(
    private val getIsProVersionUseCase: GetIsAppPurchasedUseCase,
    private val locationProvider: LocationProvider
) : BaseViewModel(),
    ContainerHost<LocationState, LocationSideEffect> {

    override val container: Container<LocationState, LocationSideEffect> =
        container(LocationState.initial())

    fun checkIsPro() {
        viewModelScope.launch {
            val isPro = getIsProVersionUseCase.isPro()
            intent {
                // Each call overwrites isPro with the latest lookup result, and the state has no
                // other field to keep.
                reduce {
                    state.copy(isPro = isPro)
                }
            }
        }
    }

    /**
     * Delegates directly and does not check or request the permission itself.
     */
    fun initLocationUpdateAfterPermissionGranted() {
        locationProvider.initLocationUpdateAfterPermissionGranted()
    }
}
