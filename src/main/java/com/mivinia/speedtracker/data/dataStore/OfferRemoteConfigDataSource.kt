/*
 * Reads the special offer id string from the Firebase Remote Config singleton under the offer_id
 * key.
 */
package com.mivinia.speedtracker.data.dataStore

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class OfferRemoteConfigDataSource {

    fun specialOfferId(): String {
        return FirebaseRemoteConfig.getInstance().getString(AB_KEY)
    }

    private companion object {
        const val AB_KEY = "offer_id"
    }

}
