/*
 * Keeps two boolean purchase flags in a shared Preferences DataStore, each false when its key is
 * absent. The sync flag is read once as a snapshot and can only be set to true here. The purchased
 * flag is exposed as a live Flow and can be written either way.
 */
package com.mivinia.speedtracker.data.dataStore.purchase

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

private const val DEFAULT_PURCHASE_SYNC = false
private val purchaseSyncKey = booleanPreferencesKey("PURCHASE_SYNC_KEY")
private val isAppPurchasedKey = booleanPreferencesKey("IS_APP_PURCHASED_KEY")

class PurchaseStateDataStore(
    private val settingsDataStore: DataStore<Preferences>
) {
    // Returns the first emitted snapshot, so it does not wait for later edits.
    suspend fun isPurchaseSynchronized(): Boolean {
        return settingsDataStore.data.map { preferences ->
            preferences[purchaseSyncKey] ?: DEFAULT_PURCHASE_SYNC
        }.first()
    }

    suspend fun savePurchaseSynchronized() {
        settingsDataStore.edit { preferences ->
            preferences[purchaseSyncKey] = true
        }
    }

    // The store emits on every edit to any key, so distinctUntilChanged drops repeats caused by
    // unrelated keys.
    fun isAppPurchased(): Flow<Boolean> {
        return settingsDataStore.data.map { preferences ->
            preferences[isAppPurchasedKey] ?: false
        }.distinctUntilChanged()
    }

    suspend fun setAppPurchaseState(isPurchased: Boolean) {
        settingsDataStore.edit { preferences ->
            preferences[isAppPurchasedKey] = isPurchased
        }
    }
}
