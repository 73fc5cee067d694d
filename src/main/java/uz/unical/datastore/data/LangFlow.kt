package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits null until a language value has been stored.
 */
class LangFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager
): Flow<String?>{

    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(LangCollector(collector, manager))
    }

}
