/*
 * Marker type for the ad load states that RetryOnFailAdLoadManager publishes through its state
 * flow.
 */
package com.mivinia.speedtracker.utils.reload

interface AdLoadStateHolder
