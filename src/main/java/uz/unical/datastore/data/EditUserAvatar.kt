package uz.unical.datastore.data

import androidx.datastore.preferences.core.MutablePreferences

/**
 * A null avatar removes the key, so readers see it as unset.
 */
internal fun editUserAvatar(
    preferences: MutablePreferences,
    avatar: String?,
    manager: DataStoreManager
) {
    if (avatar != null) {
        preferences[manager.userAvatarKey] = avatar
    } else {
        preferences.remove(manager.userAvatarKey)
    }
}
