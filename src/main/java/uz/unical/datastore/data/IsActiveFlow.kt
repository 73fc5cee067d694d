package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsActiveFlow(
    private val flow: Flow<Preferences>,
    private val manager: DataStoreManager
): Flow<String> {

    /**
     * Each call starts its own collection of the upstream preferences flow; nothing is shared.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(IsActiveCollector(collector, manager))
    }

}
