/*
 * Exposes Android Location values as a Flow that emits whole lists.
 */
package com.mivinia.speedtracker.domain.repository

import android.location.Location
import kotlinx.coroutines.flow.Flow

interface LocationRepository {
    val locationsFlow: Flow<List<Location>>
}
