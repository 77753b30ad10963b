/*
 * Starting ad state, and the state set again whenever the loaded ad is cleared.
 */
package com.mivinia.speedtracker.utils.reload

object EmptyAdLoadState : AdLoadStateHolder
