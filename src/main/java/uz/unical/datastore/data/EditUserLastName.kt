package uz.unical.datastore.data

import androidx.datastore.preferences.core.MutablePreferences

/**
 * A null userLastName removes the key, so readers then find no last name.
 */
internal fun editUserLastName(
    preferences: MutablePreferences,
    userLastName: String?,
    manager: DataStoreManager
) {
    if (userLastName != null) {
        preferences[manager.userLastNameKey] = userLastName
    } else {
        preferences.remove(manager.userLastNameKey)
    }
}
