package uz.unical.datastore.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LangCollector(
    private val downstream: FlowCollector<String?>,
    private val manager: DataStoreManager
): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key yields null, and repeated values are passed on without de-duplication.
        val lang: String? = value[manager.langKey]
        downstream.emit(lang)
    }

}
