/*
 * Ad state published when a load fails, just before a retry is attempted.
 */
package com.mivinia.speedtracker.utils.reload

object ErrorAdLoadState : AdLoadStateHolder
