// Stand-in for the device's fused location provider: Play services' FusedLocationProviderClient
// (com.google.android.gms:play-services-location, on the class path) needs Play services, which
// don't run here (Robolectric, no device). It answers the real FusedLocationProviderClient
// interface, so the app's own DefaultLocationClient requests and removes updates on it as on the
// real provider; deliver() hands every registered callback the fixes a run or a test gives, on the
// looper the callback asked for. Calls the app doesn't make answer with a failed Task.
package com.mivinia.speedtracker.infrastructure.location.client

import android.location.Location
import android.os.Handler
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Tasks
import com.mivinia.speedtracker.location.LocationClient
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import org.koin.dsl.module

object FusedLocationStandIn {
    private val callbacks = ConcurrentHashMap<LocationCallback, Looper>()

    val client = Proxy.newProxyInstance(
        FusedLocationProviderClient::class.java.classLoader,
        arrayOf(FusedLocationProviderClient::class.java),
    ) { proxy, method, args ->
        when {
            method.name == "requestLocationUpdates" && args[1] is LocationCallback && args[2] is Looper -> {
                callbacks[args[1] as LocationCallback] = args[2] as Looper
                Tasks.forResult(null)
            }
            method.name == "removeLocationUpdates" && args[0] is LocationCallback -> {
                callbacks.remove(args[0])
                Tasks.forResult(null)
            }
            method.name == "equals" -> proxy === args[0]
            method.name == "hashCode" -> System.identityHashCode(proxy)
            method.name == "toString" -> "FusedLocationStandIn"
            else -> Tasks.forException<Any>(UnsupportedOperationException(method.name))
        }
    } as FusedLocationProviderClient

    /** Listed after the app's modules: the app's LocationClient, fed by this stand-in. */
    val module = module {
        single<LocationClient> { DefaultLocationClient(get(), client) }
    }

    /** Returns how many callbacks the fixes were posted to (0 while nothing requested updates). */
    fun deliver(vararg locations: Location): Int {
        val result = LocationResult.create(locations.toList())
        callbacks.forEach { (callback, looper) -> Handler(looper).post { callback.onLocationResult(result) } }
        return callbacks.size
    }
}
