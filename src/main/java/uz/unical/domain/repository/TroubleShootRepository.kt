/*
 * Fetches the driver's state from the photos source once per collection and exposes it as a flow
 * of UI states: Loading, then the converted DriverState or an error state.
 */
package uz.unical.domain.repository

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import uz.unical.domain.data.ui.profile.photo.DriverState
import uz.unical.domain.data.ui.profile.photo.toDriverState
import uz.unical.domain.utils.api.error
import uz.unical.domain.utils.state.UIState
import uz.unical.network.source.profile.PhotosSource

interface TroubleShootRepository {

    val state: Flow<UIState<DriverState>>

    class Base @Inject constructor(
        private val photosPort: PhotosSource
    ) : TroubleShootRepository {
        override val state: Flow<UIState<DriverState>>
            get() = flow {
                try {
                    emit(UIState.Loading())
                    val response = photosPort.getState()
                    emit(UIState.Success(response.data.toDriverState()))
                } catch (e: Exception) {
                    // The stack trace is printed before the error state is emitted, so failures
                    // also appear in the log output.
                    e.printStackTrace()
                    emit(error(e))
                }
            }

    }

}
