/*
 * Fails the location flow when neither GPS nor network provider is enabled.
 */
package com.mivinia.speedtracker.infrastructure.location.client

internal class GpsDisabledException(message: String? = null) : Exception(message)
