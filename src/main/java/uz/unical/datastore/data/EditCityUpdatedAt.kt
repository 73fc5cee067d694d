package uz.unical.datastore.data

import androidx.datastore.preferences.core.MutablePreferences

/**
 * A null updatedAt removes the key, so readers then see it as unset.
 */
internal fun editCityUpdatedAt(
    preferences: MutablePreferences,
    updatedAt: String?,
    manager: DataStoreManager
) {
    if (updatedAt != null) {
        preferences[manager.cityUpdatedAt] = updatedAt
    } else {
        preferences.remove(manager.cityUpdatedAt)
    }
}
