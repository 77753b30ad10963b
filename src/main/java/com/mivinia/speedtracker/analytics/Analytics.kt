/*
 * Wraps Firebase Analytics. Events and user properties pass straight to a FirebaseAnalytics
 * instance obtained from the given Context. Consent changes are mapped onto Firebase's consent
 * model, and the Firebase app instance ID is then handed to RevenueCat, so setConsent suspends
 * while that ID is fetched.
 */
package com.mivinia.speedtracker.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.ConsentBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class Analytics(val context: Context) {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun logEvent(name: String, bundle: Bundle? = null) {
        // Any failure is swallowed and not rethrown; an error is logged only when a Timber tree is
        // planted.
        try {
            firebaseAnalytics.logEvent(name, bundle)
        } catch(e: Exception) {
            if (Timber.treeCount > 0) {
                Timber.e("failed to send firebase analytics event $name")
            }
        }
    }

    /**
     * Unlike logEvent, this has no try/catch, so exceptions reach the caller.
     */
    fun logProperty(name: String, value: String) {
        firebaseAnalytics.setUserProperty(name, value)
    }

    suspend fun setConsent(status: ConsentStatus) {
        val value = when(status) {
            ConsentStatus.GRANTED -> FirebaseAnalytics.ConsentStatus.GRANTED
            ConsentStatus.DENIED -> FirebaseAnalytics.ConsentStatus.DENIED
        }

        // One status is applied to all four consent types, so analytics and ad consent always
        // match.
        firebaseAnalytics.setConsent(
            ConsentBuilder().apply {
                analyticsStorage = value
                adStorage = value
                adUserData = value
                adPersonalization = value
            }.asMap()
        )

        // Runs only after consent is set. await() suspends until the instance ID task finishes and
        // throws if it fails, leaving RevenueCat unchanged.
        Purchases.sharedInstance.setFirebaseAppInstanceID(
            firebaseAnalytics.appInstanceId.await()
        )
    }

    enum class ConsentStatus {
        GRANTED,
        DENIED
    }
}
