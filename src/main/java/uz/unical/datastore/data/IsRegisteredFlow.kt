package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits null, not false, while the registration key has never been written.
 */
class IsRegisteredFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager
): Flow<Boolean?>{

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect(IsRegisteredCollector(collector, manager))
    }

}
