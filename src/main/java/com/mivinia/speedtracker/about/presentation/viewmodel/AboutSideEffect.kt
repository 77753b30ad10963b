/*
 * Empty side-effect type for the About screen's Orbit container; it carries no data.
 */
package com.mivinia.speedtracker.about.presentation.viewmodel

class AboutSideEffect
