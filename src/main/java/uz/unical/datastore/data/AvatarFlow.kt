package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AvatarFlow(
    private val flow: Flow<Preferences>,
    private val dataStoreManager: DataStoreManager
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Emits null when no avatar is stored. It re-emits on every store change, even if
                // the avatar is unchanged.
                collector.emit(value[dataStoreManager.userAvatarKey])
            }
        })
    }
}
