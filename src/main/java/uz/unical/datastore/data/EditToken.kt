package uz.unical.datastore.data

import androidx.datastore.preferences.core.MutablePreferences

/**
 * A null token removes the key, so readers then find no token.
 */
internal fun editToken(preferences: MutablePreferences, token: String?, manager: DataStoreManager) {
    if (token != null) {
        preferences[manager.tokenKey] = token
    } else {
        preferences.remove(manager.tokenKey)
    }
}
