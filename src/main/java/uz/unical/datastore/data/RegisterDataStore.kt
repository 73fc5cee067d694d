package uz.unical.datastore.data

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The registration form, field by field (string values under RegisterDatastoreSource's keys), in a
 * Preferences file of its own. A null value removes the key; DatastoreSource.clearAll clears it all.
 */
class RegisterDataStore(application: Application) {
    private val dataStore = PreferenceDataStoreFactory.create {
        application.preferencesDataStoreFile("register")
    }

    suspend fun setValue(key: String, value: String?) {
        dataStore.edit {
            if (value != null) it[stringPreferencesKey(key)] = value
            else it.remove(stringPreferencesKey(key))
        }
    }

    fun getValue(key: String): Flow<String?> {
        return dataStore.data.map { it[stringPreferencesKey(key)] }
    }

    suspend fun clearAll() {
        dataStore.edit { it.clear() }
    }
}
