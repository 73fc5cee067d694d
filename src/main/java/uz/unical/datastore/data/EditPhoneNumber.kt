package uz.unical.datastore.data

import androidx.datastore.preferences.core.MutablePreferences

/**
 * A null phoneNumber removes the key, so readers see it as unset.
 */
internal fun editPhoneNumber(
    preferences: MutablePreferences,
    phoneNumber: String?,
    manager: DataStoreManager
) {
    if (phoneNumber != null) {
        preferences[manager.phoneNumberKey] = phoneNumber
    } else {
        preferences.remove(manager.phoneNumberKey)
    }
}
