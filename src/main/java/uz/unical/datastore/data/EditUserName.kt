package uz.unical.datastore.data

import androidx.datastore.preferences.core.MutablePreferences

/**
 * A null userName removes the key, so readers see it as unset.
 */
internal fun editUserName(
    preferences: MutablePreferences,
    userName: String?,
    manager: DataStoreManager
) {
    if (userName != null) {
        preferences[manager.userNameKey] = userName
    } else {
        preferences.remove(manager.userNameKey)
    }
}
