package uz.unical.datastore.data

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class PhoneNumberCollector<T>(
    private val collector: FlowCollector<String?>,
    private val manager: DataStoreManager
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Emits null when no number is stored.
        val phoneNumber = (value as Preferences)[manager.phoneNumberKey]

        collector.emit(phoneNumber)
    }
}
