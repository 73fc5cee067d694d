package uz.unical.datastore.data

import androidx.datastore.preferences.core.MutablePreferences

/**
 * A null lang removes the key, so readers see no stored language.
 */
internal fun editLanguage(
    preferences: MutablePreferences,
    lang: String?,
    manager: DataStoreManager
) {
    if (lang != null) {
        preferences[manager.langKey] = lang
    } else {
        preferences.remove(manager.langKey)
    }
}
