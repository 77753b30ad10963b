/*
 * Fails the location flow when the location permission check returns false.
 */
package com.mivinia.speedtracker.infrastructure.location.client

internal class MissingLocationPermissionException(message: String? = null) : Exception(message)
