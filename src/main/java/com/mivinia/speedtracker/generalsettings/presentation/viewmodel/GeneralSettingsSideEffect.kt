/*
 * Empty class used as the side-effect type of the settings container.
 */
package com.mivinia.speedtracker.generalsettings.presentation.viewmodel

class GeneralSettingsSideEffect
