/*
 * Contract for deleting the stored route of the last active trip.
 */
package com.mivinia.speedtracker.domain.services

interface DeleteRouteByIdServices {
    suspend fun deleteRouteById()
}
