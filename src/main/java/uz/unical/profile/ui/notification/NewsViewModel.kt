/*
 * Exposes the repository's paged news list and single news lookups for the news screens. newsList
 * is created lazily, so page() runs once on first access and the same flow is then reused.
 */
package uz.unical.profile.ui.notification

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import uz.unical.core.ui.base.BaseViewModel
import uz.unical.domain.data.ui.UINews
import uz.unical.domain.data.ui.UINewsD
import uz.unical.domain.repository.NewsRepository
import uz.unical.domain.utils.state.UIState

@HiltViewModel
class NewsViewModel @Inject constructor(
    private val newsRepository: NewsRepository,
) : BaseViewModel() {

    val newsList: Flow<PagingData<UINews>> by lazy { newsRepository.page() }

    /**
     * With capacity 1, one result can wait while nobody collects. A second send suspends until
     * that result is received, and receiveAsFlow hands each result to only one collector.
     */
    private val _news = Channel<UIState<UINewsD>>(capacity = 1)
    val news: Flow<UIState<UINewsD>> = _news.receiveAsFlow()

    fun getById(id: String) {
        viewModelScope.launch {
            _news.send(newsRepository.getById(id))
        }
    }

}
