/*
 * Binds the privacy state and side-effect types to an Orbit container seeded from
 * PrivacyState.initial(), with no intents defined.
 */
package com.mivinia.speedtracker.privacy.viewmodel

import com.mivinia.speedtracker.core.viewmodel.BaseViewModel
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

class PrivacyViewModel : BaseViewModel(), ContainerHost<PrivacyState, PrivacySideEffect> {

    override val container = container<PrivacyState, PrivacySideEffect>(initialState = PrivacyState.initial())
}
