package uz.unical.datastore.data

import androidx.datastore.preferences.core.MutablePreferences

/**
 * A null isRegistered removes the key, so it reads as absent, not false.
 */
internal fun editIsRegistered(
    preferences: MutablePreferences,
    isRegistered: Boolean?,
    manager: DataStoreManager
) {
    if (isRegistered != null) {
        preferences[manager.isRegisteredKey] = isRegistered
    } else {
        preferences.remove(manager.isRegisteredKey)
    }
}
