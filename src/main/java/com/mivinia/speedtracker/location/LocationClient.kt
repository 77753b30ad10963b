/*
 * Supplies device locations as a flow, each element being a batch of fixes.
 */
package com.mivinia.speedtracker.location

import android.location.Location
import kotlinx.coroutines.flow.Flow

interface LocationClient {
    fun locationsFlow(): Flow<List<Location>>
}
