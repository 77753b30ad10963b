/*
 * Registers platform services as Koin singletons behind domain interfaces; both need an Android
 * Context bound in the graph.
 */
package com.mivinia.speedtracker.di

import android.content.Context
import androidx.annotation.Keep
import com.mivinia.speedtracker.domain.infrastructure.PermissionProvider
import com.mivinia.speedtracker.infrastructure.PermissionManager
import com.mivinia.speedtracker.infrastructure.location.client.DefaultLocationClient
import com.mivinia.speedtracker.location.LocationClient
import org.koin.dsl.module

@Keep
internal val infrastructureModel = module {
    // A single binding is created on first request and then reused by every consumer in the same
    // Koin container.
    single<PermissionProvider> {
        PermissionManager(context = get<Context>())
    }

    // The instance is built through a factory method instead of a constructor.
    single<LocationClient> {
        DefaultLocationClient.createDefault(context = get<Context>())
    }
}
