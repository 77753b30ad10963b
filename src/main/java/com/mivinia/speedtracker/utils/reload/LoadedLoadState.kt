/*
 * Ad state published when a load succeeds and the ad is stored with its load time.
 */
package com.mivinia.speedtracker.utils.reload

object LoadedLoadState : AdLoadStateHolder
