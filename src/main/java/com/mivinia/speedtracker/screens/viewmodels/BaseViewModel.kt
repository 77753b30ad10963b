/*
 * Shared base for screen view models: a finish flag that finishApplication() sets to true, Compose
 * state for the user's coordinates, and a helper that lets subclasses write to LiveData they
 * expose read-only.
 */
package com.mivinia.speedtracker.screens.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.gms.maps.model.LatLng

abstract class BaseViewModel : ViewModel() {

    private val _finishApplication = MutableLiveData(false)
    val finishApplication: LiveData<Boolean> = _finishApplication
    fun finishApplication() {
        _finishApplication.value = true
    }

    /**
     * Both start at 0.0, and pickUp reads them once during construction, so later writes do not
     * move it.
     */
    private val _userCurrentLng = mutableStateOf(0.0)
    val userCurrentLng: MutableState<Double> = _userCurrentLng
    private val _userCurrentLat = mutableStateOf(0.0)
    val userCurrentLat: MutableState<Double> = _userCurrentLat

    // Default map position, taken from the initial user coordinates
    val pickUp = LatLng(userCurrentLat.value, userCurrentLng.value)

    /**
     * Casts the receiver, so it throws when called on LiveData not created as MutableLiveData.
     */
    protected fun <T> LiveData<T>.updateValue(value: T) {
        (this as MutableLiveData).value = value
    }

}
