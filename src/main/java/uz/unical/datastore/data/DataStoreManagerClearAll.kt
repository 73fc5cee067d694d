package uz.unical.datastore.data

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Removes every key in the store, so each flow below then falls back to its default.
 */
val clearAllTransform: suspend (MutablePreferences) -> Unit = { it.clear() }
