package uz.unical.datastore.data

import androidx.datastore.preferences.core.MutablePreferences

/**
 * A null uuid removes the key, so readers then find no uuid.
 */
internal fun editUUID(preferences: MutablePreferences, uuid: String?, manager: DataStoreManager) {
    if (uuid != null) {
        preferences[manager.uuidKey] = uuid
    } else {
        preferences.remove(manager.uuidKey)
    }
}
