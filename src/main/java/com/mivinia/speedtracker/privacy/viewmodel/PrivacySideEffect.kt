/*
 * Empty class used as the side-effect type of the privacy screen's Orbit container.
 */
package com.mivinia.speedtracker.privacy.viewmodel

class PrivacySideEffect
