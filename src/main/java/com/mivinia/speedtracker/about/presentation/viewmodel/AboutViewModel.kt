/*
 * Connects the About screen to Orbit MVI through a view model that hosts a container seeded with
 * AboutState.initial(). It declares no intents of its own.
 */
package com.mivinia.speedtracker.about.presentation.viewmodel

import com.mivinia.speedtracker.core.viewmodel.BaseViewModel
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

class AboutViewModel : BaseViewModel(), ContainerHost<AboutState, AboutSideEffect> {

    /**
     * The orbit viewmodel container() builder ties the container's lifetime to this ViewModel.
     */
    override val container: Container<AboutState, AboutSideEffect> =
        container(initialState = AboutState.initial())
}
