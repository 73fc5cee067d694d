/*
 * Wraps the profile photo endpoints for driving licence and car documents in cold flows of
 * UIState, plus a mapped view of the stored app language. Each photo method emits Loading, calls
 * PhotosSource, converts the response's data with toLicensePhoto or toCarPhoto and emits Success.
 * Any Exception from the call or the conversion is printed and emitted through e.error() instead.
 * Submit and update send the images as a map keyed by each DocumentImage's imageType value.
 * Nothing runs until a flow is collected, and each collection repeats the request.
 */
package uz.unical.domain.repository

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import uz.unical.core.utils.AppLanguage
import uz.unical.datastore.source.DatastoreSource
import uz.unical.domain.data.ui.profile.photo.CarPhotos
import uz.unical.domain.data.ui.profile.photo.toCarPhoto
import uz.unical.domain.data.ui.profile.photo.DocumentImage
import uz.unical.domain.data.ui.profile.photo.LicensePhotos
import uz.unical.domain.data.ui.profile.photo.toLicensePhoto
import uz.unical.domain.utils.api.error
import uz.unical.domain.utils.state.UIState
import uz.unical.network.source.profile.PhotosSource

/**
 * Licence and car photos each get submit, update and get operations, and every payload is nullable
 * inside UIState.
 */
interface PhotosRepository {

    fun submitLicencePhotos(list: List<DocumentImage>): Flow<UIState<LicensePhotos?>>
    fun updateLicencePhotos(list: List<DocumentImage>): Flow<UIState<LicensePhotos?>>
    fun getLicencePhotos(): Flow<UIState<LicensePhotos?>>

    fun submitCarPhotos(list: List<DocumentImage>): Flow<UIState<CarPhotos?>>
    fun updateCarPhotos(list: List<DocumentImage>): Flow<UIState<CarPhotos?>>
    fun getCarPhotos(): Flow<UIState<CarPhotos?>>
    fun getAppLanguage(): Flow<AppLanguage?>

    /**
     * Implementation built by injection from the network photo source and the datastore.
     */
    class Base @Inject constructor(
        private val photosSource: PhotosSource,
        private val datastoreSource: DatastoreSource
    ) : PhotosRepository {

        override fun getAppLanguage(): Flow<AppLanguage?> {
            // Follows the stored language value. A null stored value maps to null without calling
            // AppLanguage.getLang, so callers must handle the case where no language has been
            // saved.
            return datastoreSource.language.map {
                it?.let { lang -> AppLanguage.getLang(lang) }
            }
        }

        override fun submitLicencePhotos(list: List<DocumentImage>): Flow<UIState<LicensePhotos?>> =
            flow {
                try {
                    // Loading goes out before the request, so collectors see it even when the call
                    // fails at once.
                    emit(UIState.Loading())
                    // With associate, a later image of the same type replaces an earlier one. For
                    // example, two images of one type leave only the second in the map. An empty
                    // list sends an empty map.
                    emit(
                        UIState.Success(
                            photosSource.submitLicensePhotos(
                                list.associate { it.imageType.value to it.image }
                            ).data.toLicensePhoto()
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Errors become a value in the flow rather than a thrown exception, so
                    // collectors read failure from the emitted state.
                    emit(e.error())
                }
            }

        override fun updateLicencePhotos(list: List<DocumentImage>): Flow<UIState<LicensePhotos?>> =
            flow {
                try {
                    emit(UIState.Loading())
                    // Builds the map the same way as submission; only the PhotosSource endpoint
                    // differs.
                    emit(
                        UIState.Success(
                            photosSource.updateLicensePhotos(
                                list.associate { it.imageType.value to it.image }
                            ).data.toLicensePhoto()
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    emit(e.error())
                }
            }

        // Takes no input and follows the same Loading, then Success or error, sequence.
        override fun getLicencePhotos(): Flow<UIState<LicensePhotos?>> = flow {
            try {
                emit(UIState.Loading())
                emit(
                    UIState.Success(
                        photosSource.getLicensePhotos().data.toLicensePhoto()
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                emit(e.error())
            }
        }

        override fun submitCarPhotos(list: List<DocumentImage>): Flow<UIState<CarPhotos?>> = flow {
            try {
                // Same sequence as the licence calls, but the response is converted with
                // toCarPhoto.
                emit(UIState.Loading())
                emit(
                    UIState.Success(
                        photosSource.submitCarPhotos(
                            list.associate { it.imageType.value to it.image }
                        ).data.toCarPhoto()
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                emit(e.error())
            }
        }

        override fun updateCarPhotos(list: List<DocumentImage>): Flow<UIState<CarPhotos?>> = flow{
            try {
                emit(UIState.Loading())
                emit(
                    UIState.Success(
                        photosSource.updateCarPhotos(
                            list.associate { it.imageType.value to it.image }
                        ).data.toCarPhoto()
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                emit(e.error())
            }
        }

        override fun getCarPhotos(): Flow<UIState<CarPhotos?>> = flow  {
            try {
                emit(UIState.Loading())
                // Here the error is emitted before the stack trace is printed, the reverse of the
                // other methods; collectors receive the same state either way.
                val response = photosSource.getCarPhotos()
                emit(UIState.Success(response.data.toCarPhoto()))
            } catch (e: Exception) {
                emit(e.error())
                e.printStackTrace()
            }
        }

    }
}
