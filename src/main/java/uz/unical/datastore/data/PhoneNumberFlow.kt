package uz.unical.datastore.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class PhoneNumberFlow(private val upstream: Flow<Preferences>, private val manager: DataStoreManager) :
    Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // One emission per upstream Preferences; equal numbers are not filtered out.
        upstream.collect(PhoneNumberCollector(collector, manager))
    }
}
