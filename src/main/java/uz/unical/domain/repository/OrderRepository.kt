/*
 * Declares order operations as functions that each return a cold Flow of UIState, so callers
 * follow progress and outcome by collecting the flow. The nested Base class implements every
 * operation the same way: on each collection it emits one Loading state. Any exception thrown
 * inside that block is turned into a state by the error() extension and emitted instead.
 */
package uz.unical.domain.repository

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import uz.unical.domain.data.ui.order.UIOrder
import uz.unical.domain.utils.api.error
import uz.unical.domain.utils.state.UIState

/**
 * Reads return UIOrder data, while the status-changing actions and rating all report a String
 * result wrapped in UIState.
 */
interface OrderRepository {

    fun getById(id: String): Flow<UIState<UIOrder>>
    fun getActive(): Flow<UIState<List<UIOrder>>>

    fun accept(id: String): Flow<UIState<String>>
    /**
     * The comment is nullable, so callers can cancel without supplying one.
     */
    fun cancel(id: String, comment: String?): Flow<UIState<String>>
    fun arrived(id: String): Flow<UIState<String>>
    fun inProgress(id: String): Flow<UIState<String>>
    fun wait(id: String): Flow<UIState<String>>
    fun complete(id: String): Flow<UIState<String>>
    /**
     * The rate is taken as any Int, since this signature enforces no range.
     */
    fun rate(id: String, rate: Int, comment: String?): Flow<UIState<String>>

    class Base @Inject constructor() : OrderRepository {
        // Because flow is cold, nothing runs until the flow is collected, and each new collector
        // gets its own Loading emission.
        override fun getById(id: String): Flow<UIState<UIOrder>> = flow {
            try {
                emit(UIState.Loading())
            } catch (e: Exception) {
                // error() converts the caught exception into a state of the flow's UIState type,
                // so the failure reaches the collector as a value.
                emit(e.error())
            }
        }

        override fun getActive(): Flow<UIState<List<UIOrder>>> = flow {
            try {
                emit(UIState.Loading())
            } catch (e: Exception) {
                emit(e.error())
            }
        }

        override fun accept(id: String): Flow<UIState<String>> = flow {
            try {
                emit(UIState.Loading())
            } catch (e: Exception) {
                emit(e.error())
            }
        }

        override fun cancel(id: String, comment: String?): Flow<UIState<String>> = flow {
            try {
                emit(UIState.Loading())
            } catch (e: Exception) {
                emit(e.error())
            }
        }

        override fun arrived(id: String): Flow<UIState<String>> = flow {
            try {
                emit(UIState.Loading())
            } catch (e: Exception) {
                emit(e.error())
            }
        }

        override fun inProgress(id: String): Flow<UIState<String>> = flow {
            try {
                emit(UIState.Loading())
            } catch (e: Exception) {
                emit(e.error())
            }
        }

        override fun wait(id: String): Flow<UIState<String>> = flow {
            try {
                emit(UIState.Loading())
            } catch (e: Exception) {
                emit(e.error())
            }
        }

        override fun complete(id: String): Flow<UIState<String>> = flow {
            try {
                emit(UIState.Loading())
            } catch (e: Exception) {
                emit(e.error())
            }
        }

        override fun rate(id: String, rate: Int, comment: String?): Flow<UIState<String>> = flow {
            try {
                emit(UIState.Loading())
            } catch (e: Exception) {
                emit(e.error())
            }
        }
    }

}
